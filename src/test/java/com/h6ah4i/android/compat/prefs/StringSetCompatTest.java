/*
 * Checks StringSetCompat and CompatEditor against the default preferences. A set written through
 * the editor reads back. A set stored as JSON array text reads as a set and is rewritten as a
 * native set. A missing key reads as an empty set, not as the default passed in.
 */
package com.h6ah4i.android.compat.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StringSetCompatTest {
	final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	final Set<String> apps = new HashSet<String>(Arrays.asList("com.a@p", "com.b.Main@a"));

	@Test
	public void aSetPutThroughCompatEditorReadsBack() {
		new CompatEditor(prefs.edit()).putStringSet("apps", apps).commit();
		assertEquals(apps, StringSetCompat.getStringSet(prefs, "apps", null));
	}

	@Test
	public void aSetStoredAsJsonIsReadAndRewrittenAsANativeSet() {
		// The duplicate entry collapses, so the set read back equals the two-element apps.
		prefs.edit().putString("apps", "[\"com.a@p\",\"com.b.Main@a\",\"com.a@p\"]").commit();
		assertEquals(apps, StringSetCompat.getStringSet(prefs, "apps", null));
		// After the read, the stored value is a Set rather than the JSON string.
		assertTrue(prefs.getAll().get("apps") instanceof Set);
	}

	@Test
	public void aMissingKeyReadsAsAnEmptySet() {
		// apps is passed as the default, yet the expected result is empty.
		assertEquals(Collections.emptySet(), StringSetCompat.getStringSet(prefs, "missing", apps));
	}
}
