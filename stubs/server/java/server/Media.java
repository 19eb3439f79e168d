package server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

/**
 * Generated placeholders for the image and preview URLs: each id always gives the same picture
 * colour and the same tone.
 */
public class Media {

    private static final int SIZE = 64;
    private static final int RATE = 8000;
    private static final int SECONDS = 3;

    /** A solid square PNG whose colour comes from the key. */
    public static byte[] png(String key) throws IOException {
        int[] pixels = new int[SIZE * SIZE];
        java.util.Arrays.fill(pixels, key.hashCode() | 0x404040);
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, SIZE, SIZE, pixels, 0, SIZE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A quiet 8-bit mono WAV tone of a few seconds, pitched by the key. */
    public static byte[] wav(String key) throws IOException {
        double hz = 220 + 55 * Math.floorMod(key.hashCode(), 8);
        byte[] pcm = new byte[RATE * SECONDS];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (128 + 20 * Math.sin(2 * Math.PI * hz * i / RATE));
        }
        AudioFormat format = new AudioFormat(RATE, 8, 1, false, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length),
                AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }
}
