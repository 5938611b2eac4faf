package cyou.rimuru.rimulib.mc1201.client.platform;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;

/** Forge's side of {@link ClientPlatform}: key mappings go into the key mapping event running now. */
public final class ClientPlatformImpl implements ClientPlatform {

    public static final ClientPlatformImpl INSTANCE = new ClientPlatformImpl();

    /** The key mapping event being handled; null outside it. */
    private RegisterKeyMappingsEvent keys;

    private ClientPlatformImpl() {
    }

    /** Runs {@code action} with the event's key mappings as the place registered keys go. */
    public void during(RegisterKeyMappingsEvent event, Runnable action) {
        keys = event;
        try {
            action.run();
        } finally {
            keys = null;
        }
    }

    @Override
    public KeyMapping registerKey(KeyMapping key) {
        // The loader takes key mappings only while its key mapping event runs.
        if (keys == null) throw new IllegalStateException("Key mappings register during the key mapping event only");
        keys.register(key);
        return key;
    }
}
