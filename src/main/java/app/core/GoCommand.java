/*
 * Holds the limits of one search request, where null numbers mean not given. The per-colour clock
 * and increment maps hold only the colours that were sent.
 */
package app.core;

import com.module.benchmark.platform.fluxchess.jcpi.models.GenericColor;

import java.util.EnumMap;

/** Starts a search; the limits left null are not given. */
public final class GoCommand {

    public Integer depth, movesToGo;
    public Long nodes, moveTime;
    public boolean infinite, ponder;
    public final EnumMap<GenericColor, Long> clocks = new EnumMap<>(GenericColor.class);
    public final EnumMap<GenericColor, Long> increments = new EnumMap<>(GenericColor.class);

    public Integer getDepth() { return depth; }
    public Long getNodes() { return nodes; }
    public Long getMoveTime() { return moveTime; }
    public boolean isInfinite() { return infinite; }
    /**
     * Returns null for a colour that has no entry in the map.
     */
    public Long getClock(GenericColor color) { return clocks.get(color); }
    public Long getIncrement(GenericColor color) { return increments.get(color); }
    public Integer getMovesToGo() { return movesToGo; }
    public boolean isPonder() { return ponder; }
}
