// Stand-in for Forge's RecipesUpdatedEvent: the real one cannot be had here.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RecipesUpdatedEvent extends Event {}
