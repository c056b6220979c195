// Stands in for the game's Blocks: the flat world's blocks and a few to fill with, registered by id.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

public class Blocks {
    public static final Map<String, Block> REGISTRY = new HashMap<>();

    public static final Block AIR = register("Air");
    public static final Block BEDROCK = register("Bedrock");
    public static final Block DIRT = register("Dirt");
    public static final Block GRASS_BLOCK = register("Grass Block");
    public static final Block STONE = register("Stone");
    public static final Block OAK_PLANKS = register("Oak Planks");

    private static Block register(String name) {
        Block block = new Block(name);
        REGISTRY.put("minecraft:" + name.toLowerCase().replace(' ', '_'), block);
        return block;
    }
}
