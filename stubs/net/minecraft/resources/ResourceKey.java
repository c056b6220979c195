// Stands in for the game's ResourceKey: the name of a registered thing, such as a dimension.
package net.minecraft.resources;

public record ResourceKey<T>(String location) {
}
