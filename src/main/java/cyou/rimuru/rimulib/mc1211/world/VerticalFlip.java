package cyou.rimuru.rimulib.mc1211.world;

import cyou.rimuru.rimulib.mc1211.Rimulib;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.UnaryOperator;

import net.minecraft.core.Direction;
import net.minecraft.core.FrontAndTop;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.BellAttachType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Half;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.block.state.properties.RailShape;
import net.minecraft.world.level.block.state.properties.SlabType;

/**
 * Turns block states upside down.
 *
 * Every block state the game has is mirrored once into a lookup table the first time a flip is
 * asked for. Blocks that would behave strangely upside down can get their own flip through
 * [#override], and loose blocks can settle into another block through [#settle].
 */
public final class VerticalFlip {

    /**
     * An override replaces the whole generic mirror for every state of its block, and it is handed
     * the original, unmirrored state.
     */
    private static final Map<Block, UnaryOperator<BlockState>> OVERRIDES = new ConcurrentHashMap<>();
    private static final Map<Block, Block> SETTLE = new ConcurrentHashMap<>();

    /** Set once the table has been built, a hook registered after that will not do anything. */
    private static volatile boolean built;

    // Loose blocks that would fall off the ceiling settle into solid ones
    static {
        // These run before Table is first touched, so `built` is still false here and they land in
        // the table.
        settle(Blocks.SAND, Blocks.SANDSTONE);
        settle(Blocks.SUSPICIOUS_SAND, Blocks.SANDSTONE);
        settle(Blocks.RED_SAND, Blocks.RED_SANDSTONE);
        settle(Blocks.GRAVEL, Blocks.ANDESITE);
        settle(Blocks.SUSPICIOUS_GRAVEL, Blocks.ANDESITE);
    }

    private VerticalFlip() {
    }

    /** Flips one block your own way when the generic flip does not fit it. Call this before the table is built. */
    public static void override(final Block block, final UnaryOperator<BlockState> flip) {
        // The hook is still stored: the table ignores it, but states that miss the table are
        // mirrored on the spot and do use it.
        if (built) {
            Rimulib.log().warn("A flip for {} came after the table was built and is ignored", block);
        }
        OVERRIDES.put(block, flip);
    }

    /** When this block is flipped it settles as that block instead, like sand into stone. */
    public static void settle(final Block from, final Block to) {
        if (built) {
            Rimulib.log().warn("A settle for {} came after the table was built and is ignored", from);
        }
        SETTLE.put(from, to);
    }

    /** The upside down version of this state, settled. */
    public static BlockState flip(final BlockState state) {
        // The first call here triggers the one-time Table build. Class initialisation makes other
        // first callers wait for that single build.
        final int id = Block.BLOCK_STATE_REGISTRY.getId(state);
        final BlockState[] table = Table.FLIPPED;
        // A negative id, one past the end, or a gap in the table falls back to mirroring now, with
        // the overrides and settles as they are at this moment.
        return id >= 0 && id < table.length && table[id] != null ? table[id] : settled(mirror(state));
    }

    /** The upside down version of this state without the settling. */
    public static BlockState turn(final BlockState state) {
        final int id = Block.BLOCK_STATE_REGISTRY.getId(state);
        final BlockState[] table = Table.MIRRORED;
        return id >= 0 && id < table.length && table[id] != null ? table[id] : mirror(state);
    }

    // Built on first use, turns every block state the game has
    private static final class Table {
        // mirrored only
        static final BlockState[] MIRRORED;
        // mirrored, then settled
        static final BlockState[] FLIPPED;

        static {
            // Set before the loop, so a hook registered while the table is being built is also
            // warned about.
            built = true;
            final int size = Block.BLOCK_STATE_REGISTRY.size();
            MIRRORED = new BlockState[size];
            FLIPPED = new BlockState[size];
            int odd = 0;
            for (int id = 0; id < size; id++) {
                final BlockState state = Block.BLOCK_STATE_REGISTRY.byId(id);
                if (state == null) {
                    // Gaps in the registry stay null and take the fallback in flip and turn.
                    continue;
                }
                final BlockState mirrored = mirror(state);
                MIRRORED[id] = mirrored;
                // Settling looks at the block after mirroring, so a block an override turns into
                // something else is settled by its new block.
                FLIPPED[id] = settled(mirrored);
                // counted for the log only, a state that does not turn back the same is not an error
                if (mirror(mirrored) != state) {
                    odd++;
                }
            }
            Rimulib.log().info("Upside down table built for {} block states ({} do not turn back the same)", size, odd);
        }
    }

    /** The block [#SETTLE] says this state turns into, or the state as it is. */
    private static BlockState settled(final BlockState state) {
        final Block to = SETTLE.get(state.getBlock());
        // The settled block always takes its default state, so every property of the flipped state
        // is dropped.
        return to == null ? state : to.defaultBlockState();
    }

    /**
     * The generic mirror. An up and its down swap, hanging is inverted, vertical values are turned
     * to their opposite, everything else stays. An override replaces all of it for its block.
     */
    private static BlockState mirror(final BlockState state) {
        final UnaryOperator<BlockState> own = OVERRIDES.get(state.getBlock());
        if (own != null) {
            return own.apply(state);
        }
        BlockState out = state;
        BooleanProperty up = null;
        BooleanProperty down = null;
        for (final Property<?> property : state.getProperties()) {
            // Matched by name and type, so a boolean up or down from any block is caught here and
            // swapped after the loop.
            if (property instanceof BooleanProperty && property.getName().equals("up")) {
                up = (BooleanProperty) property;
                continue;
            }
            if (property instanceof BooleanProperty && property.getName().equals("down")) {
                down = (BooleanProperty) property;
                continue;
            }
            if (property == BlockStateProperties.HANGING) {
                // Hanging is inverted with no check, unlike the values handled in flipValue.
                out = out.setValue(BlockStateProperties.HANGING, !out.getValue(BlockStateProperties.HANGING));
                continue;
            }
            out = flipValue(out, property);
        }
        // A block with only one of the two keeps it as it is.
        if (up != null && down != null) {
            // swapped only when the block has both
            final boolean wasUp = out.getValue(up);
            out = out.setValue(up, out.getValue(down)).setValue(down, wasUp);
        }
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T extends Comparable<T>> BlockState flipValue(final BlockState state, final Property<T> property) {
        final T value = state.getValue(property);
        Object to = value;
        if (value instanceof final Direction d) {
            // Horizontal directions are left alone, so NORTH stays NORTH.
            to = d == Direction.UP ? Direction.DOWN : d == Direction.DOWN ? Direction.UP : d;
        } else if (value instanceof Half) {
            // Half has only two values, so anything that is not TOP becomes TOP.
            to = value == Half.TOP ? Half.BOTTOM : Half.TOP;
        } else if (value instanceof DoubleBlockHalf) {
            to = value == DoubleBlockHalf.UPPER ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER;
        } else if (value instanceof SlabType) {
            // DOUBLE is left as it is.
            to = value == SlabType.TOP ? SlabType.BOTTOM : value == SlabType.BOTTOM ? SlabType.TOP : value;
        } else if (value instanceof AttachFace) {
            // a lever on a floor becomes a lever on a ceiling, not on a wall
            to = value == AttachFace.FLOOR ? AttachFace.CEILING : value == AttachFace.CEILING ? AttachFace.FLOOR : value;
        } else if (value instanceof BellAttachType) {
            to = value == BellAttachType.FLOOR ? BellAttachType.CEILING
                    : value == BellAttachType.CEILING ? BellAttachType.FLOOR : value;
        } else if (value instanceof FrontAndTop) {
            to = orientation((FrontAndTop) value);
        } else if (value instanceof RailShape) {
            // a rail that climbs now climbs the other way
            to = rail((RailShape) value);
        }
        // A value the property does not allow is skipped. For example, a facing that allows DOWN
        // but not UP keeps DOWN.
        if (to != value && property.getPossibleValues().contains(to)) {
            return state.setValue(property, (T) to);
        }
        return state;
    }

    private static FrontAndTop orientation(final FrontAndTop frontAndTop) {
        // Only the vertical parts are turned. Front UP with top NORTH becomes front DOWN with top
        // NORTH.
        final Direction front = frontAndTop.front().getAxis() == Direction.Axis.Y
                ? frontAndTop.front().getOpposite() : frontAndTop.front();
        final Direction top = frontAndTop.top().getAxis() == Direction.Axis.Y
                ? frontAndTop.top().getOpposite() : frontAndTop.top();
        // If the lookup fails or returns null, the orientation is kept as it was.
        try {
            final FrontAndTop flipped = FrontAndTop.fromFrontAndTop(front, top);
            return flipped == null ? frontAndTop : flipped;
        } catch (final RuntimeException e) {
            return frontAndTop;
        }
    }

    private static RailShape rail(final RailShape r) {
        // Flat and curved shapes are unchanged.
        return switch (r) {
            case ASCENDING_EAST -> RailShape.ASCENDING_WEST;
            case ASCENDING_WEST -> RailShape.ASCENDING_EAST;
            case ASCENDING_NORTH -> RailShape.ASCENDING_SOUTH;
            case ASCENDING_SOUTH -> RailShape.ASCENDING_NORTH;
            default -> r;
        };
    }
}
