/*
 * Mixin calls onLoad with the config's package before it asks getMixins for a list. The world flag
 * set there chooses between the two lists. The version check in getMixins runs before anything
 * else, so on a mismatched game every config gets an empty list.
 */
package cyou.rimuru.rimulib.mc1201.client;

import java.util.List;
import java.util.Set;

import net.minecraftforge.fml.loading.FMLLoader;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

/// Mixin loading for the forge jar. Nothing is keyed unless the running Minecraft is the
/// one this jar targets; a config whose package is outside `.client.` gets the world
/// mixins, the client config gets its mixins only on the client side.
public final class MixinGate implements IMixinConfigPlugin {
    /**
     * The loader's reported version must match this exactly.
     */
    private static final String MINECRAFT = "1.20.1";
    private static final List<String> MIXINS = List.of(
        "ClientLevelMixin",
        "GameRendererMixin",
        "KeyboardHandlerMixin",
        "KeyboardInputMixin",
        "LightTextureMixin",
        "MouseHandlerMixin",
        "MouseTurnMixin");

    private static final List<String> WORLD = List.of(
        "ChunkGeneratorMixin",
        "ChunkStatusMixin",
        "FlowingFluidMixin",
        "MinecraftServerAccessor",
        "NaturalSpawnerMixin",
        "PersistentEntitySectionManagerAccessor",
        "PlayerRespawnLogicMixin",
        "ProtoChunkTicksAccessor",
        "ServerLevelMixin",
        "ServerPlayerMixin",
        "ServerTickRelayMixin",
        "SpreadingSnowyDirtBlockMixin",
        "StructureManagerMixin");

    /**
     * Stays false until onLoad runs.
     */
    private boolean world;

    @Override
    public List<String> getMixins() {
        if (!MINECRAFT.equals(running()))
            return List.of();
        if (world)
            return WORLD;
        // The side is only checked for the client list; the world list is returned on either side.
        boolean client = MixinEnvironment.getCurrentEnvironment().getSide()
            == MixinEnvironment.Side.CLIENT;
        return client ? MIXINS : List.of();
    }

    private static String running() {
        try {
            return FMLLoader.versionInfo().mcVersion();
        } catch (LinkageError otherLoader) {
            return "";
        }
    }

    @Override
    public void onLoad(String mixinPackage) {
        // For example, "a.b.client.mixin" clears the flag and gets the client list, while
        // "a.b.mixin" sets it and gets the world list.
        world = !mixinPackage.contains(".client.");
    }

    @Override public String getRefMapperConfig() { return null; }
    /**
     * The remaining hooks do nothing, so every listed mixin is applied to all of its targets.
     */
    @Override public boolean shouldApplyMixin(String targetClassName, String mixinClassName) { return true; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {}
}
