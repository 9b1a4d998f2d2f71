// Stand-in for Blood Magic's soul ticket: the real one cannot be had here.
package wayoftime.bloodmagic.core.data;

public record SoulTicket(int amount) {}
