package cyou.rimuru.rimulib.mc1201.world;

import cyou.rimuru.rimulib.mc1201.Rimulib;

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
 * The upside down values of any block state, worked out once for every state into two tables.
 * {@link #turn} only swaps the ends of a state, and {@link #flip} does the same and then lets a
 * block settle into another block. A property value this rule does not know is left as it is, and
 * the number of states that do not turn back the same is reported when the tables are built.
 */
public final class VerticalFlip {

    /** The answer for a block this rule misreads, set before the table builds. */
    private static final Map<Block, UnaryOperator<BlockState>> OVERRIDES = new ConcurrentHashMap<>();
    /** Blocks that become another block once flipped. */
    private static final Map<Block, Block> SETTLE = new ConcurrentHashMap<>();
    /** Whether the table has been built yet, so a late answer can say so instead of vanishing. */
    private static volatile boolean built;

    static {
        // These pairs are stored when this class loads, which is always before the nested Table
        // class is first touched, so the built table already uses them.
        settle(Blocks.f_49992_, Blocks.f_50062_);
        settle(Blocks.f_271439_, Blocks.f_50062_);
        settle(Blocks.f_49993_, Blocks.f_50394_);
        settle(Blocks.f_49994_, Blocks.f_50334_);
        settle(Blocks.f_276445_, Blocks.f_50334_);
    }

    private VerticalFlip() {}

    /** Supplies the answer for a block the rule misreads. Set before the table is built. */
    public static void override(final Block block, final UnaryOperator<BlockState> flip) {
        // The entry is still stored, but it only reaches a state the table has no answer for.
        if (built) Rimulib.log().warn("A flip for {} came after the table was built and is ignored", block);
        OVERRIDES.put(block, flip);
    }

    /** Makes a block become another block once flipped. Set before the table is built. */
    public static void settle(final Block from, final Block to) {
        // As with override, the entry is still stored and only reaches a state the table has no
        // answer for.
        if (built) Rimulib.log().warn("A settle for {} came after the table was built and is ignored", from);
        SETTLE.put(from, to);
    }

    /** The turned upside down values of a block state, settled, read from the table, one lookup a call. */
    public static BlockState flip(final BlockState state) {
        // An id outside the table or an empty slot falls back to working the answer out on the
        // spot, so every state gets an answer.
        final int id = Block.f_49791_.m_7447_(state);
        final BlockState[] table = Table.FLIPPED;
        return id >= 0 && id < table.length && table[id] != null ? table[id] : settled(mirror(state));
    }

    /** A copy with its ends turned and nothing else, read from the table, one lookup a call. */
    public static BlockState turn(final BlockState state) {
        final int id = Block.f_49791_.m_7447_(state);
        final BlockState[] table = Table.MIRRORED;
        return id >= 0 && id < table.length && table[id] != null ? table[id] : mirror(state);
    }

    /** The default state of the block a state settles into, or the state itself when it settles into none. */
    private static BlockState settled(final BlockState state) {
        final Block to = SETTLE.get(state.m_60734_());
        // Only the default state is returned, so no property of the turned state carries over into
        // the block it settles into.
        return to == null ? state : to.m_49966_();
    }

    /** The turned upside down answer for one block state. The answers are what get stored. */
    private static BlockState mirror(final BlockState state) {
        final UnaryOperator<BlockState> own = OVERRIDES.get(state.m_60734_());
        // An override replaces the whole rule, including the up and down swap, and its answer is
        // stored unchanged.
        if (own != null) return own.apply(state);
        BlockState out = state;
        // The up and down flags swap with one another, so the pair is gathered whole and swapped last
        // instead of being overwritten one at a time
        BooleanProperty up = null;
        BooleanProperty down = null;
        for (final Property<?> property : state.m_61147_()) {
            if (property instanceof BooleanProperty && property.m_61708_().equals("up")) {
                up = (BooleanProperty) property;
            } else if (property instanceof BooleanProperty && property.m_61708_().equals("down")) {
                down = (BooleanProperty) property;
            } else if (property == BlockStateProperties.f_61435_) {
                out = out.m_61124_(BlockStateProperties.f_61435_, !out.m_61143_(BlockStateProperties.f_61435_));
            } else {
                out = flipValue(out, property);
            }
        }
        // The flags are swapped only when both exist. A block with only one of them keeps it
        // unchanged, since that flag reached neither branch that changes a value.
        if (up != null && down != null) {
            final boolean wasUp = out.m_61143_(up);
            out = out.m_61124_(up, out.m_61143_(down)).m_61124_(down, wasUp);
        }
        return out;
    }

    /**
     * Turns one property end over. A value in no list passes through, so a property this rule does
     * not know is left alone rather than misread, and a turned value the property cannot hold leaves
     * the state as it was.
     */
    private static <T extends Comparable<T>> BlockState flipValue(final BlockState state, final Property<T> property) {
        final T value = state.m_61143_(property);
        Object to = value;
        // Only UP and DOWN swap with each other; the four horizontal directions stay.
        if (value instanceof Direction d) to = d == Direction.UP ? Direction.DOWN : d == Direction.DOWN ? Direction.UP : d;
        else if (value instanceof Half) to = value == Half.TOP ? Half.BOTTOM : Half.TOP;
        else if (value instanceof DoubleBlockHalf) to = value == DoubleBlockHalf.UPPER ? DoubleBlockHalf.LOWER : DoubleBlockHalf.UPPER;
        else if (value instanceof SlabType) to = value == SlabType.TOP ? SlabType.BOTTOM : value == SlabType.BOTTOM ? SlabType.TOP : value;
        else if (value instanceof AttachFace) to = value == AttachFace.FLOOR ? AttachFace.CEILING : value == AttachFace.CEILING ? AttachFace.FLOOR : value;
        else if (value instanceof BellAttachType) to = value == BellAttachType.FLOOR ? BellAttachType.CEILING : value == BellAttachType.CEILING ? BellAttachType.FLOOR : value;
        else if (value instanceof FrontAndTop frontAndTop) to = orientation(frontAndTop);
        else if (value instanceof RailShape rail) to = rail(rail);
        // A value the property cannot hold is skipped, because setting it would throw. Identity is
        // enough here since every turned value is an enum constant.
        if (to == value || !property.m_6908_().contains(to)) return state;
        @SuppressWarnings({"unchecked", "rawtypes"})
        final BlockState set = state.m_61124_((Property) property, (Comparable) to);
        return set;
    }

    /**
     * Turns whichever of an orientation's front and top points up or down to the other way, keeping
     * the orientation as it was when no such combination exists.
     */
    private static FrontAndTop orientation(final FrontAndTop frontAndTop) {
        // A front or top lying along the Y axis is reversed, and a horizontal one is kept.
        final Direction front = frontAndTop.m_122625_().m_122434_() == Direction.Axis.Y ? frontAndTop.m_122625_().m_122424_() : frontAndTop.m_122625_();
        final Direction top = frontAndTop.m_122629_().m_122434_() == Direction.Axis.Y ? frontAndTop.m_122629_().m_122424_() : frontAndTop.m_122629_();
        // A pair with no matching orientation may come back null or throw; either way the
        // orientation is kept as it was.
        try {
            final FrontAndTop flipped = FrontAndTop.m_122622_(front, top);
            return flipped == null ? frontAndTop : flipped;
        } catch (final RuntimeException e) {
            return frontAndTop;
        }
    }

    /** A sloped rail climbs the other way once flipped; every other shape stays. */
    private static RailShape rail(final RailShape shape) {
        // For example, ASCENDING_EAST becomes ASCENDING_WEST. Flat and curved shapes fall to the
        // default and stay.
        return switch (shape) {
            case ASCENDING_EAST -> RailShape.ASCENDING_WEST;
            case ASCENDING_WEST -> RailShape.ASCENDING_EAST;
            case ASCENDING_NORTH -> RailShape.ASCENDING_SOUTH;
            case ASCENDING_SOUTH -> RailShape.ASCENDING_NORTH;
            default -> shape;
        };
    }

    /** Both tables, built once when this class first loads, so a flip never reads one half built. */
    private static final class Table {

        static final BlockState[] MIRRORED;
        static final BlockState[] FLIPPED;

        static {
            // This is set first, so any override or settle that comes during or after the build
            // warns.
            built = true;
            final int size = Block.f_49791_.m_13562_();
            MIRRORED = new BlockState[size];
            FLIPPED = new BlockState[size];
            int odd = 0;
            // Ids run from 0 to size - 1, and each state fills the slot of its own id in both
            // tables.
            for (int id = 0; id < size; id++) {
                final BlockState state = Block.f_49791_.m_7942_(id);
                // An id with no state leaves its slot null, and a lookup for it falls back to
                // working the answer out.
                if (state == null) continue;
                final BlockState mirrored = mirror(state);
                MIRRORED[id] = mirrored;
                FLIPPED[id] = settled(mirrored);
                // States are compared by identity, so a state counts as odd when turning it twice
                // gives a different object. Settling plays no part in this check.
                if (mirror(mirrored) != state) odd++;
            }
            Rimulib.log().info("Upside down table built for {} block states ({} do not turn back the same)", size, odd);
        }
    }
}
