// Stands in for the game's CommandBuildContext: the registry access handed to command registration.
package net.minecraft.commands;

public class CommandBuildContext {
}
