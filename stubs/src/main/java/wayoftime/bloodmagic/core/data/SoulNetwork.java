// Stand-in for Blood Magic's soul network: the real one cannot be had here.
package wayoftime.bloodmagic.core.data;

public class SoulNetwork {
    private int essence;

    public int getCurrentEssence() { return essence; }
    /**
     * No cap applies, unlike Blood Magic's add, which takes a maximum.
     */
    public int add(SoulTicket ticket) { essence += Math.max(0, ticket.amount()); return essence; }
    public int syphon(SoulTicket ticket) {
        int taken = Math.max(0, Math.min(ticket.amount(), essence));
        essence -= taken;
        return taken;
    }
}
