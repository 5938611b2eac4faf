// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.ShaderInstance: reads a core shader's JSON and programs.
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceProvider;

public class ShaderInstance implements AutoCloseable {
    /** Stand-in only: the vertex and fragment program sources. */
    public final String vertexSource, fragmentSource;

    /** NeoForge's overload: the shader {@code <namespace>:shaders/core/<path>.json}, its programs named in it. */
    public ShaderInstance(ResourceProvider provider, ResourceLocation location, VertexFormat vertexFormat) throws IOException {
        // Reads only the program sources here, while the game also reads samplers, uniforms and
        // blend settings, and compiles and links the programs.
        JsonObject json;
        try (InputStream in = provider.open(core(location, ".json"))) {
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            vertexSource = program(provider, json.get("vertex").getAsString(), ".vsh");
            fragmentSource = program(provider, json.get("fragment").getAsString(), ".fsh");
        } catch (RuntimeException e) {
            throw new IOException("Invalid shader " + location, e);
        }
    }

    private static ResourceLocation core(ResourceLocation location, String extension) {
        return ResourceLocation.fromNamespaceAndPath(location.getNamespace(), "shaders/core/" + location.getPath() + extension);
    }

    private static String program(ResourceProvider provider, String name, String extension) throws IOException {
        try (InputStream in = provider.open(core(ResourceLocation.parse(name), extension))) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Does nothing here, while the game binds the program with its samplers and uniforms.
     */
    public void apply() {}
    public void clear() {}
    @Override public void close() {}
}
