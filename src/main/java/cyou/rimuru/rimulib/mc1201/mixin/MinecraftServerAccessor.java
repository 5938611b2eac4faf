/*
 * Mixin accessor for four private MinecraftServer fields: getters for the map of levels by
 * dimension key, an executor and the level storage access, plus a setter that replaces the command
 * storage. Callers reach them by casting the server to this interface.
 */
package cyou.rimuru.rimulib.mc1201.mixin;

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

@Mixin(MinecraftServer.class)
public interface MinecraftServerAccessor {

	@Accessor("f_129762_")
	Map<ResourceKey<Level>, ServerLevel> rimulib$levels();

	@Accessor("f_129738_")
	Executor rimulib$executor();

	@Accessor("f_129744_")
	LevelStorageSource.LevelStorageAccess rimulib$storage();

	@Accessor("f_129732_")
	void rimulib$setCommandStorage(CommandStorage commands);
}
