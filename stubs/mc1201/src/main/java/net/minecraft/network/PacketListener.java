// Stand-in for Minecraft 1.20.1's net.minecraft.network.PacketListener (SRG names).
package net.minecraft.network;

public interface PacketListener {}
