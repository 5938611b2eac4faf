package cyou.rimuru.rimulib.mc1201;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/// A mod's log, named by its mod id. Messages take `{}` placeholders; a trailing exception is
/// logged with its stack trace, as slf4j does.
public final class ModLog {
    private final Logger logger;

    ModLog(String name) {
        this.logger = LoggerFactory.getLogger(name);
    }

    public void info(String message, Object... args) {
        logger.info(message, args);
    }

    public void warn(String message, Object... args) {
        logger.warn(message, args);
    }

    public void error(String message, Object... args) {
        logger.error(message, args);
    }
}
