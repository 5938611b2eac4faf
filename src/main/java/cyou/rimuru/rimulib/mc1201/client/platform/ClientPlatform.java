package cyou.rimuru.rimulib.mc1201.client.platform;

import net.minecraft.client.KeyMapping;

/** What the client side asks of the loader. */
public interface ClientPlatform {

    static ClientPlatform get() {
        return ClientPlatformImpl.INSTANCE;
    }

    /** Registers the key mapping with the loader and hands it back. */
    KeyMapping registerKey(KeyMapping key);
}
