// Stand-in for Minecraft 1.20.1's net.minecraft.client.Camera: the view a frame is drawn from.
package net.minecraft.client;

public class Camera {
}
