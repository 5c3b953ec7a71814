package com.Ixnezo.blackpinkkeyboardpad;

/**
 * One row of the more-apps list: a name, an icon resource and the link a tap opens.
 */
public class KeyMoreAppItemObject {
    private String name;
    private int photo;
    private String link;

    public KeyMoreAppItemObject(String name, int photo, String link) {
        this.name = name;
        this.photo = photo;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public int getPhoto() {
        return photo;
    }

    public String getLink() {
        return link;
    }
}
