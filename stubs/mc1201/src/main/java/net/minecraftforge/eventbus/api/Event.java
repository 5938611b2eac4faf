// Stand-in for Forge 47's net.minecraftforge.eventbus.api.Event.
package net.minecraftforge.eventbus.api;

/** Hands on to NeoForge's bus; cancelable events also implement its ICancellableEvent. */
public abstract class Event extends net.neoforged.bus.api.Event {}
