/*
 * Checks SDKCenter's device-facing calls under Robolectric: QR images that read back with and
 * without a logo, installing another package through a content URI, unpacking the obb archive,
 * device identity and language codes, vibration, clipboard, toast and sound effects, and
 * bitmap-to-PNG conversion. Each test reads its results from Robolectric shadows, from the files
 * written or from the script lines the bridge sends.
 */
package com.dorvavex.api.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.os.Vibrator;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class DeviceTest extends StartedApp {
    @Test
    public void qrCodeReadsBackWithAndWithoutLogo() throws Exception {
        for (int withLogo = 0; withLogo < 2; withLogo++) {
            File png = new File(activity.getFilesDir(), "qr" + withLogo + ".png");
            assertTrue(SDKCenter.createQRCodeImage("邀请 https://example.com/?id=42", 300, 300, withLogo, png.getPath()));
            BufferedImage image = ImageIO.read(png);
            int[] pixels = image.getRGB(0, 0, 300, 300, null, 0, 300);
            // QRCodeUtil paints only pure black and white, so the fixed colour can appear at the
            // centre pixel, index 150*300+150, only when the logo has been drawn there.
            assertEquals(1 == withLogo, 0xffe67814 == pixels[150 * 300 + 150]);
            // Decoding the painted pixels back proves the logo covers no more than the error
            // correction can restore.
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(300, 300, pixels)))).getText();
            assertEquals("邀请 https://example.com/?id=42", text);
        }
        // Empty content is refused before any encoding.
        assertFalse(SDKCenter.createQRCodeImage("", 300, 300, 0, new File(activity.getFilesDir(), "e.png").getPath()));
    }

    @Test
    public void installOtherAppStartsInstallWithProviderUri() throws Exception {
        File apk = new File(activity.getFilesDir(), "other.apk");
        Files.write(apk.toPath(), new byte[]{1});
        ComponentName installer = new ComponentName("com.android.packageinstaller", "InstallActivity");
        // The filter matches a view intent for a content URI with the APK MIME type, so the
        // package manager can resolve the install intent to the registered activity.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("content");
        filter.addDataType("application/vnd.android.package-archive");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(installer);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(installer, filter);
        SDKCenter.installOtherApp(apk.getPath(), "");
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The started intent carries a content URI under a provider authority rather than a plain
        // file path.
        assertEquals("content://com.yx.wddyy.game.provider/files/other.apk", started.getData().toString());
        assertEquals(1, SDKCenter.appIsInstalled("com.android.packageinstaller"));
        assertEquals(0, SDKCenter.appIsInstalled("com.example.none"));
    }

    @Test
    public void unZipObbUnpacksOrAnswersNoObb() throws Exception {
        File target = new File(activity.getCacheDir(), "obb");
        SDKCenter.unZipObb(target.getPath());
        // Before any obb file exists, the unpack answers 2.
        assertEquals("SDKCenter_onFinishedDecomObb(\"2\")", awaitScript("SDKCenter_onFinishedDecomObb"));

        File obb = new File(SDKCenter.getObbFilePath(activity));
        obb.getParentFile().mkdirs();
        // A one-entry archive is written at the obb path; unpacking it must answer 0 and recreate
        // res/a.txt under the target directory.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("res/a.txt"));
            zip.write("obb".getBytes());
        }
        SDKCenter.unZipObb(target.getPath());
        awaitScript("SDKCenter_onFinishedDecomObb(\"0\")");
        assertArrayEquals("obb".getBytes(), Files.readAllBytes(new File(target, "res/a.txt").toPath()));
    }

    @Test
    public void deviceFacts() {
        // The device code is the same on each call and 36 characters long, as is the oaid.
        assertEquals(SDKCenter.getDeviceCodeByReyun(), SDKCenter.getDeviceCodeByReyun());
        assertEquals(36, SDKCenter.getDeviceCodeByReyun().length());
        assertEquals(36, SDKCenter.mOaid.length());
        assertEquals("com.yx.wddyy.game_1", SDKCenter.getPackageNameAndCode());
        // The default locale is changed to check the cn and tw answers and is restored afterwards,
        // since it is shared by every test in the process.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("cn", SDKCenter.getLocalLanguage());
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertEquals("tw", SDKCenter.getLocalLanguage());
        Locale.setDefault(locale);
    }

    @Test
    public void vibrateClipboardToastAndSound() throws Exception {
        // Argument 0 gives a 500 ms vibration.
        SDKCenter.mobilePhoneShaking(0);
        assertEquals(500, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        SDKCenter.copyToClipboard("hello world");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello world", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        SDKCenter.logout();
        assertEquals("正在注销中...", ShadowToast.getTextOfLatestToast());

        File sound = new File(activity.getFilesDir(), "click.mp3");
        Files.write(sound.toPath(), new byte[]{1});
        // Preload takes paths joined by |; the missing second path does not stop the first from
        // being played. The sound pool is private and static, so reflection fetches it for its
        // shadow.
        SDKCenter.preloadSoundEffect(sound.getPath() + "|/none.mp3");
        SDKCenter.playSoundEffect(sound.getPath(), 0);
        Field pool = SDKCenter.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        assertTrue(shadowOf((SoundPool) pool.get(null)).wasPathPlayed(sound.getPath()));
    }

    @Test
    public void bmpToByteArrayGivesPng() {
        byte[] png = SDKCenter.bmpToByteArray(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), true);
        // The first four bytes are the PNG file signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
    }
}
