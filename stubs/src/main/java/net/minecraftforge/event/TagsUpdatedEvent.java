// Stand-in for Forge's TagsUpdatedEvent: the real one cannot be had here.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/**
 * Carries no registry access, unlike Forge's.
 */
public class TagsUpdatedEvent extends Event {
    public enum UpdateCause { SERVER_DATA_LOAD, CLIENT_PACKET_RECEIVED }
    private final UpdateCause cause;
    public TagsUpdatedEvent(UpdateCause cause) { this.cause = cause; }
    public UpdateCause getUpdateCause() { return cause; }
}
