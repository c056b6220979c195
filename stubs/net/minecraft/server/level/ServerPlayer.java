// Stands in for the game's ServerPlayer: a player standing in a level, who is shown the messages sent to them.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;

public class ServerPlayer {
    private final UUID uuid = UUID.randomUUID();
    private final ServerLevel level;
    private final BlockPos position;
    private final Direction direction;

    public ServerPlayer(ServerLevel level, BlockPos position, Direction direction) {
        this.level = level;
        this.position = position;
        this.direction = direction;
    }

    public BlockPos blockPosition() {
        return position;
    }

    public Direction getDirection() {
        return direction;
    }

    public UUID getUUID() {
        return uuid;
    }

    public ServerLevel level() {
        return level;
    }

    public void sendSystemMessage(Component message) {
        System.out.println(message.getString());
    }
}
