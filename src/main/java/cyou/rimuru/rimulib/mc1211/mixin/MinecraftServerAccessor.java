/*
 * Mixin accessors onto private MinecraftServer fields. Three read the level map, the executor and
 * the level storage access, and one writes the command storage.
 */
package cyou.rimuru.rimulib.mc1211.mixin;

import java.util.Map;
import java.util.concurrent.Executor;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.CommandStorage;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Access to the server's levels, executor, storage and command storage. */
@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {

    @Accessor("levels")
    Map<ResourceKey<Level>, ServerLevel> rimulib$levels();

    @Accessor("executor")
    Executor rimulib$executor();

    @Accessor("storageSource")
    LevelStorageSource.LevelStorageAccess rimulib$storage();

    /**
     * This accessor is a setter: it writes the server's command storage field, so the passed
     * instance replaces the one the server holds.
     */
    @Accessor("commandStorage")
    void rimulib$setCommandStorage(CommandStorage storage);
}
