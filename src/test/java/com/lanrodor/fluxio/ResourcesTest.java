/*
 * Checks under Robolectric that the generated R class, the packaged resources and the manifest
 * agree. One test walks every nested class of R by reflection and checks that each id maps back to
 * its own type and entry name, then loads one sample of each resource kind and checks its value.
 * The other test reads the label, icon and theme the package manager reports for the application.
 */
package com.lanrodor.fluxio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdOfRResolvesToItsResource() throws Exception {
    Resources res = app.getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // R fields are static, so no instance is passed when reading each id.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Entry names such as Theme.App.SplashScreen use dots where R fields use underscores, so
        // dots are replaced before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
    // The id just below colorPrimary must have no entry, so a name lookup on it has to throw.
    assertThrows(Resources.NotFoundException.class, () -> res.getResourceName(R.color.colorPrimary - 1));

    assertEquals("Fluxio", app.getString(R.string.app_name));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    // Packed ARGB with alpha ff, i.e. fully opaque; as an int literal this value is negative,
    // matching what getColor returns.
    assertEquals(0xff023c69, app.getColor(R.color.colorPrimary));
    assertNotNull(app.getDrawable(R.drawable.splashscreen_logo));
    assertNotNull(app.getDrawable(R.mipmap.ic_launcher));
    // Try-with-resources closes the raw stream; trim drops any trailing newline in the file.
    try (InputStream keep = res.openRawResource(R.raw.keep)) {
      assertEquals("<resources/>", new String(keep.readAllBytes()).trim());
    }
    Resources.Theme splash = res.newTheme();
    splash.applyStyle(R.style.Theme_App_SplashScreen, true);
    // The theme starts empty, so windowBackground comes only from the splash style and its
    // parents; the cast below fails unless it is a plain colour.
    TypedArray window = splash.obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
    assertEquals(0xffffffff, ((ColorDrawable) window.getDrawable(0)).getColor());
  }

  @Test
  public void appOpensWithItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Fluxio", info.loadLabel(app.getPackageManager()).toString());
    // Compares resource ids, not the loaded drawables.
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }
}
