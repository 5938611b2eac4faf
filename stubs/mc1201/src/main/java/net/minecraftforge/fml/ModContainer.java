// Stand-in for Forge 47's net.minecraftforge.fml.ModContainer.
package net.minecraftforge.fml;

import net.minecraftforge.forgespi.language.IModInfo;

public record ModContainer(IModInfo getModInfo) {
	public String getModId() { return getModInfo.getModId(); }
}
