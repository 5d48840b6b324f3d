package squire.hunter.trap;

import lombok.Getter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RectangularArea;

// Animals hunted with pitfalls; an animal without an area is hunted wherever it is
@Getter
public enum PitfallAnimal {
    SPINED_LARUPIA("Spined larupia", "Larupia fur",
            new RectangularArea(new WorldPoint(2540, 2895, 0), new WorldPoint(2565, 2920, 0))),
    HORNED_GRAAHK("Horned graahk", "Graahk fur", null),
    SABRE_TOOTHED_KYATT("Sabre-toothed kyatt", "Kyatt fur", null);

    private final String npcName;
    private final String itemName;
    /**
     * Null for animals hunted anywhere, so check it before use.
     */
    private final RectangularArea area;

    PitfallAnimal(String npcName, String itemName, RectangularArea area) {
        this.npcName = npcName;
        this.itemName = itemName;
        this.area = area;
    }
}
