package gg.normetro.hunter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.hunter.overlay.HunterInfoBox;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.time.Duration;
import java.time.Instant;
import java.util.List;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.events.ExperienceGained;

import org.junit.jupiter.api.Test;

import squire.hunter.trap.BirdLocation;
import squire.hunter.trap.PitfallAnimal;
import squire.hunter.trap.TileArea;
import squire.hunter.trap.TrapType;

class SquireHunterTest
{
    @Test
    void startAddsTheInfoBoxAndTrackerAndBuildsTheTasksStopRemovesThem() throws Exception
    {
        Hunting hunting = new Hunting("method", "CHINS");
        // The info box is the first overlay added on start.
        assertTrue(hunting.client.getOverlayManager().getOverlays().get(0) instanceof HunterInfoBox);
        // Read after start, so the assertions below are relative to it.
        long ticks = hunting.traps().getTickCounter().get();
        hunting.world.inventory.add(new Item(10008, "Box trap"));

        hunting.tick(1);
        assertEquals(ticks + 1, hunting.traps().getTickCounter().get());
        // The default chin location sends the player to its first trap tile.
        assertEquals(List.of(TileArea.RED_CHINCHOMPAS.getTrapTiles(1).get(0)), hunting.asked("walk"));

        hunting.client.stop(hunting.plugin);
        hunting.tick(1);
        assertTrue(hunting.client.getOverlayManager().getOverlays().isEmpty());
        // After stop, ticks no longer advance the counter or make requests.
        assertEquals(ticks + 1, hunting.traps().getTickCounter().get());
        assertEquals(1, hunting.world.requests.size());
    }

    @Test
    void settingsHaveDefaultsAndAreReadFromTheConfigManager() throws Exception
    {
        Hunting hunting = new Hunting();
        SquireHunterConfig config = hunting.plugin.getInjector().getInstance(SquireHunterConfig.class);
        assertEquals(TrapType.BIRDS, config.method());
        assertEquals(BirdLocation.CRIMSON_SWIFTS, config.birdLocation());
        assertEquals(TileArea.RED_CHINCHOMPAS, config.chinLocation());
        assertEquals(PitfallAnimal.SPINED_LARUPIA, config.pitfallAnimal());
        assertFalse(config.buryBones() || config.tickManipulation());

        hunting.set("method", TrapType.PITFALL);
        hunting.set("birdLocation", BirdLocation.GOLDEN_WARBLERS);
        hunting.set("chinLocation", TileArea.BLACK_CHINCHOMPAS);
        hunting.set("pitfallAnimal", PitfallAnimal.HORNED_GRAAHK);
        hunting.set("buryBones", true);
        hunting.set("tickManipulation", true);
        assertEquals(TrapType.PITFALL, config.method());
        assertEquals(BirdLocation.GOLDEN_WARBLERS, config.birdLocation());
        assertEquals(TileArea.BLACK_CHINCHOMPAS, config.chinLocation());
        assertEquals(PitfallAnimal.HORNED_GRAAHK, config.pitfallAnimal());
        assertTrue(config.buryBones() && config.tickManipulation());
    }

    @Test
    void hunterExperienceDropsAreCountedFromStart() throws Exception
    {
        Hunting hunting = new Hunting();
        hunting.client.getEventBus().post(new ExperienceGained(Skill.HUNTER));
        hunting.client.getEventBus().post(new ExperienceGained(Skill.WOODCUTTING));
        hunting.client.getEventBus().post(new ExperienceGained(Skill.HUNTER));
        // Only hunter drops count, two of the three events.
        assertEquals(2, hunting.plugin.getHunterExperience());

        hunting.client.stop(hunting.plugin);
        hunting.client.start(hunting.plugin);
        // A restart sets the count back to zero.
        assertEquals(0, hunting.plugin.getHunterExperience());
    }

    @Test
    void infoBoxDrawsItsLinesUnlessPaintIsDisabled() throws Exception
    {
        Hunting hunting = new Hunting();
        HunterInfoBox infoBox = (HunterInfoBox) hunting.client.getOverlayManager().getOverlays().get(0);
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();

        Dimension size = infoBox.render(graphics);
        // Width is 278. Height is 10 of padding, five text lines and 10 more, so a 15-pixel font
        // gives 95.
        assertEquals(new Dimension(278, 10 + 5 * graphics.getFontMetrics().getHeight() + 10), size);
        assertTrue(drawn(image));

        hunting.plugin.setPaintDisabled(true);
        BufferedImage blank = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        // With paint disabled, render returns null and draws nothing.
        assertNull(infoBox.render(blank.createGraphics()));
        assertFalse(drawn(blank));
    }

    @Test
    void hourlyRateScalesTheCountToAnHour() throws Exception
    {
        Hunting hunting = new Hunting();
        HunterInfoBox infoBox = (HunterInfoBox) hunting.client.getOverlayManager().getOverlays().get(0);
        // The 50 ms wait keeps the elapsed time above zero.
        Thread.sleep(50);
        long shortest = Duration.between(hunting.plugin.getStarted(), Instant.now()).toMillis();
        long rate = infoBox.getHourlyRate(30);
        long longest = Duration.between(hunting.plugin.getStarted(), Instant.now()).toMillis();

        // The rate is count times 3,600,000 over elapsed milliseconds, for example 30 in 50 ms
        // gives 2,160,000. The two clock reads bound it, and the -1 allows for rounding down.
        assertTrue(rate <= 30 * 3_600_000L / shortest && rate >= 30 * 3_600_000L / longest - 1, "rate " + rate);
    }

    private static boolean drawn(BufferedImage image)
    {
        for (int x = 0; x < image.getWidth(); x++)
        {
            for (int y = 0; y < image.getHeight(); y++)
            {
                // The mask drops the alpha byte, which getRGB sets for this opaque type.
                if ((image.getRGB(x, y) & 0xFFFFFF) != 0)
                {
                    return true;
                }
            }
        }
        return false;
    }
}
