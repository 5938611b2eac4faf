package cyou.rimuru.rimulib.mc1211.client;

import java.util.List;
import java.util.Set;

import net.neoforged.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/**
 * Admits the 1.21.1 mixins on 1.21.1 and nowhere else.
 *
 * <p>Client mixins apply only on the client side; a config whose package is
 * not a client package gets the world mixins.
 */
public final class MixinGate implements IMixinConfigPlugin {

    /**
     * This must match exactly. Any other version string, however close, gets no mixins.
     */
    private static final String MINECRAFT = "1.21.1";

    private static final List<String> MIXINS = List.of(
        "ClientLevelMixin",
        "GameRendererMixin",
        "GuiMixin",
        "KeyboardHandlerMixin",
        "KeyboardInputMixin",
        "LightTextureMixin",
        "MouseHandlerMixin",
        "MouseTurnMixin");

    /** World mixins apply on either side. */
    private static final List<String> WORLD = List.of(
        "ChunkGeneratorMixin",
        "ChunkStatusTasksInvoker",
        "ChunkStatusTasksMixin",
        "FlowingFluidMixin",
        "MinecraftServerAccessor",
        "NaturalSpawnerMixin",
        "PersistentEntitySectionManagerAccessor",
        "PlayerRespawnLogicMixin",
        "ProtoChunkTicksAccessor",
        "ServerLevelMixin",
        "ServerPlayerMixin",
        "SpreadingSnowyDirtBlockMixin",
        "StructureManagerMixin");

    private boolean world;

    @Override
    public List<String> getMixins() {
        // The version check comes first, so off 1.21.1 neither list applies.
        if (!MINECRAFT.equals(running())) {
            return List.of();
        }
        // onLoad sets world. World configs skip the side check and apply on both sides.
        if (world) {
            return WORLD;
        }
        // A client config on a dedicated server applies nothing.
        boolean client = MixinEnvironment.getCurrentEnvironment().getSide() == MixinEnvironment.Side.CLIENT;
        return client ? MIXINS : List.of();
    }

    /**
     * The Minecraft version this session runs, straight from the loader.
     * Without FMLLoader the answer is empty, so no mixins apply.
     */
    private static String running() {
        try {
            return FMLLoader.versionInfo().mcVersion();
        } catch (LinkageError otherLoader) {
            return "";
        }
    }

    @Override
    public void onLoad(String mixinPackage) {
        // The dots on both sides matter. "a.client.mixin" is a client package, while a package
        // ending in ".client" counts as world.
        world = !mixinPackage.contains(".client.");
    }

    @Override
    public String getRefMapperConfig() {
        // This plugin supplies no refmap.
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // All gating happens in getMixins, so every mixin it lists applies.
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }
}
