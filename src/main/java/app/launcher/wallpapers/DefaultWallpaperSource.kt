/*
 * Open subclass of WallpaperSource that adds nothing, so it behaves exactly like its base.
 */
package app.launcher.wallpapers

internal open class DefaultWallpaperSource : WallpaperSource()
