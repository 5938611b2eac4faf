// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.SpreadingSnowyDirtBlock.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

// Grass: turns to dirt under a solid block, spreads onto uncovered dirt nearby.
public class SpreadingSnowyDirtBlock extends Block {
    public SpreadingSnowyDirtBlock() { super(true, BlockStateProperties.SNOWY); }
    @Override public boolean isRandomlyTicking(BlockState state) { return true; }
    @Override
    public void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Minecraft decides by light and snow rather than solidity, needs light 9 or more above to
        // spread, and sets snowy on the new grass.
        if (level.getBlockState(pos.above()).isSolid()) {
            level.setBlockAndUpdate(pos, Blocks.DIRT.defaultBlockState());
            return;
        }
        for (int i = 0; i < 4; i++) {
            BlockPos to = pos.offset(random.nextInt(3) - 1, random.nextInt(5) - 3, random.nextInt(3) - 1);
            if (level.getBlockState(to).is(Blocks.DIRT) && !level.getBlockState(to.above()).isSolid()) level.setBlockAndUpdate(to, defaultBlockState());
        }
    }
}
