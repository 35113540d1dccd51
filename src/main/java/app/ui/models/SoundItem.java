package app.ui.models;

import java.io.File;

/**
 * One saved sound in My Work: its file and the play button's icons when stopped and when playing.
 */
public class SoundItem {
    public final File file;
    public final int icon;
    public final int activeIcon;

    /**
     * icon and activeIcon are resource ids, used for the stopped and playing states.
     */
    public SoundItem(File file, int icon, int activeIcon) {
        this.file = file;
        this.icon = icon;
        this.activeIcon = activeIcon;
    }

    /**
     * The file's name including its extension, not a media title.
     */
    public String getDisplayName() {
        return file.getName();
    }
}
