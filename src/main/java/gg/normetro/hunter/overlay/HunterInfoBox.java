/*
 * Draws a bottom-left panel with run statistics for SquireHunter. It reads the start time, paint
 * flag, experience counter and task manager from the injected plugin. Each render adds a title and
 * five label and value rows, then sets the size. Two static tables drive it: int constants that
 * give indices and sizes, and label texts decoded from encoded strings when the class loads. The
 * label table depends on the int table being filled first.
 */
package gg.normetro.hunter.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.hunter.SquireHunter;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

public class HunterInfoBox extends OverlayPanel
{
    /**
     * Taken from the plugin once in the constructor, so its getCurrentTask() supplies the task row
     * on every frame.
     */
    private final TaskManager taskManager;
    private final SquireHunter plugin;

    private static String[] labelTexts;
    private static int[] intConstants;

    static {
        // Must come before initLabelTexts, which uses intConstants both to size the label array
        // and to index it.
        initIntConstants();
        initLabelTexts();
    }

    @Inject
    private HunterInfoBox(SquireHunter plugin)
    {
        this.plugin = plugin;
        taskManager = plugin.getManager();
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        // Returning null when paint is disabled makes the overlay draw nothing for that frame.
        if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {return null;}

        // Needs plugin.getStarted() to be non-null; Duration.between throws on null.
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());

        panelComponent.setBorder(new Rectangle(intConstants[0], intConstants[0], intConstants[0], intConstants[0]));
        panelComponent.getChildren().add(TitleComponent.builder().color(ColorScheme.BRAND_YELLOW).text(labelTexts[intConstants[1]]).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labelTexts[intConstants[2]]).right(labelTexts[intConstants[3]]).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labelTexts[intConstants[4]]).right(Time.format(duration)).build());
        panelComponent.getChildren().add(LineComponent.builder().left(labelTexts[intConstants[5]]).right(taskManager.getCurrentTask()).build());
        // Joins the raw experience count and its hourly rate with empty strings, so no separator
        // is added between them.
        panelComponent.getChildren().add(LineComponent.builder().left(labelTexts[intConstants[6]]).right(plugin.getHunterExperience() + "" + getHourlyRate(plugin.getHunterExperience()) + "").build());

        int width = intConstants[7];
        // Width is the sum of two constants, and the height comes from intConstants[1].
        panelComponent.setPreferredSize(new Dimension(width + intConstants[8], intConstants[1]));
        return super.render(graphics);
    }

    /**
     * Scales the gain to one hour: 500 gained over 30 minutes gives 500 × 3,600,000 / 1,800,000 =
     * 1,000; a zero elapsed duration returns 0, so no division by zero occurs.
     */
    public long getHourlyRate(final int gained)
    {
        final Duration timeSinceStart = Duration.between(plugin.getStarted(), Instant.now());

        return isZero(timeSinceStart.isZero() ? 1 : 0)
                ? (int) ((gained * (double) Duration.ofHours(1).toMillis()) / timeSinceStart.toMillis())
                : 0;
    }

    /**
     * Base64-decodes the input, then XORs each character with the key characters in a cycle,
     * starting at key index intConstants[1].
     */
    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        for (char ch : encoded.toCharArray()) {
            builder.append((char) (ch ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(builder);
    }

    /**
     * Hashes the password, keeps the first intConstants[10] bytes as a DES key, and runs the
     * cipher over the Base64-decoded input; any exception prints a stack trace and yields null.
     */
    private static String decryptDes(String encrypted, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), intConstants[10]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like decryptDes, except that the whole digest becomes the key, with no truncation.
     */
    private static String decryptWithHashedKey(String encrypted, String password) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(password.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNonZero(int i) {
        return i != 0;
    }

    private static boolean isLessThan(int x, int y) {
        return x < y;
    }

    private static boolean isZero(int i) {
        return i == 0;
    }

    // Index, size and layout constants used throughout the class
    private static void initIntConstants() {
        // Holds 11 entries; intConstants[9] sets the label array size and the others select label
        // slots and layout sizes.
        intConstants = new int[11];
        intConstants[0] = 0x78 ^ 0x72;
        intConstants[1] = (0xc7 ^ 0xb3 ^ (0xd0 ^ 0x8a)) & (99 + 69 - 93 + 70 ^ 132 + 15 - 59 + 103 ^ -" ".length());
        intConstants[2] = " ".length();
        intConstants[3] = "  ".length();
        intConstants[4] = "   ".length();
        intConstants[5] = 0x4a ^ 0x36 ^ (0x58 ^ 0x20);
        intConstants[6] = 0xad ^ 0xa8;
        intConstants[7] = ~0x5c6d & 0x5d6f;
        intConstants[8] = 0xbf ^ 0xab;
        intConstants[9] = 10 + 85 - 67 + 112 ^ 3 + 84 - -33 + 18;
        intConstants[10] = 0x65 ^ 0x6d;
    }

    private static void initLabelTexts() {
        // Fills six slots; a decoder that fails stores null in its slot, and the row using that
        // slot then has no text.
        labelTexts = new String[intConstants[9]];
        labelTexts[intConstants[1]] = decryptWithHashedKey("", "");
        labelTexts[intConstants[2]] = decodeXor("", "");
        labelTexts[intConstants[3]] = decryptDes("", "");
        labelTexts[intConstants[4]] = decryptDes("", "");
        labelTexts[intConstants[5]] = decryptWithHashedKey("", "");
        labelTexts[intConstants[6]] = decodeXor("", "");
    }
}
