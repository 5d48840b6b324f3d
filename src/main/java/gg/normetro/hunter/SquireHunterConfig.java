package gg.normetro.hunter;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;

import squire.hunter.trap.BirdLocation;
import squire.hunter.trap.PitfallAnimal;
import squire.hunter.trap.TileArea;
import squire.hunter.trap.TrapType;

/**
 * Settings are stored under this group and the keyNames below. Tests write through "squirehunter"
 * and each key, so renaming either loses saved values.
 */
@ConfigGroup("squirehunter")
public interface SquireHunterConfig extends Config
{
    @ConfigItem(keyName = "method", name = "Method", description = "The hunting method")
    default TrapType method()
    {
        return TrapType.BIRDS;
    }

    @ConfigItem(keyName = "birdLocation", name = "Bird location", description = "Where to lay bird snares")
    default BirdLocation birdLocation()
    {
        return BirdLocation.CRIMSON_SWIFTS;
    }

    @ConfigItem(keyName = "chinLocation", name = "Chinchompa area", description = "Where to lay box traps")
    default TileArea chinLocation()
    {
        return TileArea.RED_CHINCHOMPAS;
    }

    @ConfigItem(keyName = "pitfallAnimal", name = "Pitfall animal", description = "The animal to hunt with pitfalls")
    default PitfallAnimal pitfallAnimal()
    {
        return PitfallAnimal.SPINED_LARUPIA;
    }

    @ConfigItem(keyName = "buryBones", name = "Bury bones", description = "Bury bones instead of dropping them")
    default boolean buryBones()
    {
        return false;
    }

    @ConfigItem(keyName = "tickManipulation", name = "Tick manipulation", description = "Spend the laying ticks on a tick action")
    default boolean tickManipulation()
    {
        return false;
    }
}
