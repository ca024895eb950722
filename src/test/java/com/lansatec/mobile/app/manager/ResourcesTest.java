/*
 * Checks, under Robolectric at SDK 29, that the ids in the generated R class reach the resources
 * the app really ships: manifest identity, notification look, Google services strings, the React
 * Native dev server port, a bundled image and an icon font. setUp takes the application context
 * and its Resources before each test, and the tests only read from them. Several tests also look a
 * resource up by name and expect the same id as the R constant.
 */
package com.lansatec.mobile.app.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Each job of R.java's ids, through the app package that the build makes with aapt. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 29)
public class ResourcesTest {
  private Context context;
  private Resources resources;

  @Before
  public void setUp() {
    // Runs before every test, so each test reads the context Robolectric supplies for that test.
    context = RuntimeEnvironment.getApplication();
    resources = context.getResources();
  }

  @Test
  public void appIdentityComesFromTheManifest() {
    ApplicationInfo info = context.getApplicationInfo();
    // loadLabel resolves the manifest's label through the package manager, so this ties the
    // manifest label to app_name.
    assertEquals(context.getString(R.string.app_name), info.loadLabel(context.getPackageManager()).toString());
    assertEquals(R.style.AppTheme, info.theme);
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertNotNull(context.getDrawable(R.mipmap.ic_launcher_round));
  }

  @Test
  public void notificationLook() {
    // getColor returns packed ARGB, so the alpha byte FF must match as well as the colour.
    assertEquals(0xFFFF6600, context.getColor(R.color.notification_color));
    assertNotNull(context.getDrawable(R.mipmap.ic_stat_ic_notification));
  }

  @Test
  public void googleServicesSettingsAreFoundByName() {
    String[] names = {"gcm_defaultSenderId", "google_api_key", "google_app_id",
        "google_crash_reporting_api_key", "google_storage_bucket", "project_id"};
    int[] ids = {R.string.gcm_defaultSenderId, R.string.google_api_key, R.string.google_app_id,
        R.string.google_crash_reporting_api_key, R.string.google_storage_bucket, R.string.project_id};
    for (int i = 0; i < names.length; i++) {
      // getIdentifier returns 0 for an unknown name, so a missing entry fails with its name as the
      // message; ids must keep the same order as names.
      assertEquals(names[i], ids[i], resources.getIdentifier(names[i], "string", context.getPackageName()));
      assertFalse(names[i], context.getString(ids[i]).isEmpty());
    }
  }

  @Test
  public void reactNativeDevServerPort() {
    assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(R.integer.react_native_dev_server_port,
        resources.getIdentifier("react_native_dev_server_port", "integer", context.getPackageName()));
  }

  @Test
  public void bundledImageIsFoundByName() {
    assertNotNull(context.getDrawable(R.drawable.assets_img_logo));
    assertEquals(R.drawable.assets_img_logo,
        resources.getIdentifier("assets_img_logo", "drawable", context.getPackageName()));
  }

  @Test
  public void iconFontOpens() throws Exception {
    try (InputStream font = resources.openRawResource(
        R.raw.node_modules_reactnativevectoricons_materialdesignicons_fonts_materialdesignicons)) {
      assertNotNull(font);
    }
  }

  @Test
  public void everyIdResolvesToItsOwnTypeAndName() throws Exception {
    // Each nested class is one resource type, so its simple name must equal the type name
    // Resources reports.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
        assertEquals(type.getSimpleName(), field.getName(), resources.getResourceEntryName(id));
      }
    }
  }
}
