// Local stand-in for the app's servers (test-side code, not part of the app): generated pictures, sound, video.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import javax.imageio.ImageIO;

/**
 * Pictures: a path whose last segment contains .jpg/.jpeg/.png/.webp/.gif (so also "x@360,413.jpg" and
 * "x.jpg!strip=1") or any path on a picture-only host (IMAGE_HOSTS, or a host starting with "img.") answers a
 * 360x640 PNG of one solid colour computed from the path and query (same path, same colour).
 * Sound: a path ending in .mp3 answers media/tone.mp3 (a 1 s 880 Hz tone, real MP3).
 * Video: a path ending in .mp4 answers media/clip.mp4 (2 s, 320x240, H.264 baseline + AAC, real MP4).
 * Both media files were made once with ffmpeg (command in stubs/server/README.md).
 */
public class Media implements Route {

    static final int WIDTH = 360;
    static final int HEIGHT = 640;

    /** hosts whose every path is a picture (their URLs often have no extension) */
    static final String[] IMAGE_HOSTS = {
        "data.rubaoo.com", "hbimg.huabanimg.com", "f11.baidu.com",
        "p1.ssl.qhimgs1.com", "p2.ssl.qhimgs1.com", "p3.ssl.qhimgs1.com", "p5.ssl.qhimgs1.com",
    };

    @Override
    public boolean matches(String host, String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return isImage(host, p) || p.endsWith(".mp3") || p.endsWith(".mp4");
    }

    @Override
    public Answer answer(Request request) throws IOException {
        String p = request.path.toLowerCase(Locale.ROOT);
        if (p.endsWith(".mp3")) {
            return Answer.bytes("audio/mpeg", read("tone.mp3"));
        }
        if (p.endsWith(".mp4")) {
            return Answer.bytes("video/mp4", read("clip.mp4"));
        }
        return Answer.bytes("image/png", png(request.path + "?" + request.rawQuery));
    }

    static boolean isImage(String host, String lowerPath) {
        if (host.startsWith("img.") || Arrays.asList(IMAGE_HOSTS).contains(host)) {
            return true;
        }
        String last = lowerPath.substring(lowerPath.lastIndexOf('/') + 1);
        return last.contains(".jpg") || last.contains(".jpeg") || last.contains(".png")
                || last.contains(".webp") || last.contains(".gif");
    }

    static byte[] png(String key) throws IOException {
        float hue = (key.hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        int[] pixels = new int[WIDTH * HEIGHT];
        Arrays.fill(pixels, rgb);
        BufferedImage img = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, WIDTH, HEIGHT, pixels, 0, WIDTH);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static byte[] read(String name) throws IOException {
        return Files.readAllBytes(new File(new File(StandInServer.dir(), "media"), name).toPath());
    }
}
