/*
 * Automates hunter training as a plugin that hands its base class an ordered list of trap task
 * classes through tasks(). While running, it adds a HunterInfoBox overlay and registers the
 * HunterTraps listener on the event bus, and it reverses both on stop. It also keeps a hunter
 * experience counter: each ExperienceGained event for the HUNTER skill bumps it, and the overlay
 * reads it through the Lombok getter. A static block fills a shared table of int constants before
 * any instance exists, and the constructor and onStart use entries from that table.
 */
package gg.normetro.hunter;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.hunter.overlay.HunterInfoBox;

import javax.inject.Inject;

import lombok.Getter;

import net.runelite.api.Skill;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.events.ExperienceGained;

import squire.hunter.trap.BirdSnareTask;
import squire.hunter.trap.DismantlePitfallTrap;
import squire.hunter.trap.DropItemsTask;
import squire.hunter.trap.GetLogTask;
import squire.hunter.trap.HunterTraps;
import squire.hunter.trap.ItemDropper;
import squire.hunter.trap.JumpPitfallTrapTask;
import squire.hunter.trap.LootBoxTrapTask;
import squire.hunter.trap.LootFailedTrap;
import squire.hunter.trap.ResetBoxTrapTask;
import squire.hunter.trap.SetPitfallTask;
import squire.hunter.trap.SetupBoxTrap;
import squire.hunter.trap.SetupNetTrap;
import squire.hunter.trap.SnareChecker;
import squire.hunter.trap.SnareLooter;
import squire.hunter.trap.SnareResetter;
import squire.hunter.trap.TeaseAnimalTask;
import squire.hunter.trap.WalkToNetTrap;

/**
 * Disabled by default, so the user must turn it on before onStart runs.
 */
@PluginDescriptor(
        name = "Squire Hunter",
        enabledByDefault = false
)
public class SquireHunter extends SquirePlugin
{
    @Inject
    private OverlayManager overlayManager;

    /**
     * Receives events only between onStart and onStop, because it is registered and unregistered
     * there.
     */
    @Inject
    private HunterTraps hunterListener;

    @Inject
    private HunterInfoBox infoBox;

    /**
     * Counts matching experience events; it is reset from intConstants[1] both at construction and
     * at every start.
     */
    @Getter
    private int hunterExperience;

    /**
     * Shared by all instances and written once by the static initializer, so any index read later
     * must be below 18.
     */
    private static int[] intConstants;
    /**
     * Built fresh in each constructor and returned as is by tasks().
     */
    private final Class<?>[] taskClasses;

    @Inject
    private EventBus eventBus;

    static {
        // Must run before the constructor, which reads intConstants at once; class initialization
        // guarantees that order.
        initIntConstants();
    }

    @Override
    protected Class<?>[] tasks() {return taskClasses;}

    public SquireHunter()
    {
        this.taskClasses = new Class[]
                {
                        WalkToNetTrap.class,
                        SetupNetTrap.class,
                        LootFailedTrap.class,

                        BirdSnareTask.class,
                        SnareLooter.class,
                        SnareResetter.class,
                        ItemDropper.class,
                        SnareChecker.class,
                        SetupBoxTrap.class,
                        ResetBoxTrapTask.class,

                        LootBoxTrapTask.class,

                        GetLogTask.class,
                        SetPitfallTask.class,
                        DropItemsTask.class,
                        TeaseAnimalTask.class,
                        JumpPitfallTrapTask.class,
                        DismantlePitfallTrap.class,
                };

        hunterExperience = intConstants[1];
    }

    @Override
    protected void onStart()
    {
        // Resets the counter so a restarted run does not carry over the previous run's total.
        hunterExperience = intConstants[1];
        overlayManager.add(infoBox);
        // Undone in onStop, so repeated start and stop cycles keep exactly one registration.
        eventBus.register(hunterListener);
    }

    @Override
    protected void onStop()
    {
        overlayManager.remove(infoBox);
        eventBus.unregister(hunterListener);
    }

    @Subscribe
    public void onExperienceGained(ExperienceGained gained)
    {
        // Adds the fixed step intConstants[2] once per matching event, whatever amount the event
        // carries.
        if(isSameReference(gained.getSkill(), Skill.HUNTER))
            hunterExperience += intConstants[2];
    }

    /**
     * Lets Guice inject SquireHunterConfig by asking ConfigManager for a proxy of that interface.
     */
    @Provides
    SquireHunterConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireHunterConfig.class);
    }

    /**
     * Reference equality is enough for Skill values, because enum constants are singletons.
     */
    private static boolean isSameReference(Object first, Object second) {
        return first == second;
    }

    // Index and size constants used throughout the class
    private static void initIntConstants() {
        // Sized for indices 0 to 17; indexing beyond that throws ArrayIndexOutOfBoundsException.
        intConstants = new int[18];
        intConstants[0] = 133 + 79 - 143 + 74 ^ 57 + 131 - 152 + 122;
        intConstants[1] = (0x49 ^ 0x19) & ~(0x48 ^ 0x18);
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0x74 ^ 0x70;
        intConstants[6] = 0x21 ^ 0x24;
        intConstants[7] = 0xb1 ^ 0xb7;
        intConstants[8] = 0x58 ^ 5 ^ (0x51 ^ 0xb);
        intConstants[9] = 0x98 ^ 0x90;
        intConstants[10] = 0x82 ^ 0xbe ^ (0x89 ^ 0xbc);
        intConstants[11] = 0xd1 ^ 0x8f ^ (1 ^ 0x55);
        intConstants[12] = 0x66 ^ 0x6d;
        intConstants[13] = 10 + 71 - -59 + 4 ^ 134 + 67 - 102 + 57;
        intConstants[14] = 0x89 ^ 0xb4 ^ (0xa3 ^ 0x93);
        intConstants[15] = 0x23 ^ 0x2d;
        intConstants[16] = 0x59 ^ 0x56;
        intConstants[17] = 0x88 ^ 0x98;
    }
}
