// Stand-in for B4A's File: text files in the app's folders.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public class File {
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}
	/**
	 * Checks only the filesystem, unlike B4A, which also looks inside the assets for
	 * File.DirAssets.
	 */
	public static boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}
	public static String ReadString(String dir, String fileName) throws IOException {
		return Files.readString(Paths.get(dir, fileName));
	}
	public static void WriteString(String dir, String fileName, String text) throws IOException {
		Files.writeString(Paths.get(dir, fileName), text);
	}
}
