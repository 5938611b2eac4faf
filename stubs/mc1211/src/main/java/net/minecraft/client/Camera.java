// Stand-in for Minecraft 1.21.1's net.minecraft.client.Camera: a type only.
package net.minecraft.client;

public class Camera {}
