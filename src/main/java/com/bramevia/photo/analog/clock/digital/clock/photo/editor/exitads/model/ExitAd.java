/*
 * Serializable record of one advertised app: name, icon link, store link, optional local icon path
 * and version, with plain getters and setters.
 */
package com.bramevia.photo.analog.clock.digital.clock.photo.editor.exitads.model;

import java.io.Serializable;

public class ExitAd implements Serializable {
  String name,iconLink,playStoreLink,localPath;
  int version;

  /**
   * Ignores the instance it is called on and returns a new ad holding the argument's five field
   * values; the String references are shared, and Strings can't change.
   */
  public ExitAd copy(ExitAd ad){
      ExitAd newAd=new ExitAd();
      newAd.setName(ad.name);
      newAd.setIconLink(ad.iconLink);
      newAd.setPlayStoreLink(ad.playStoreLink);
      newAd.setLocalPath(ad.localPath);
      newAd.setVersion(ad.version);
      return newAd;

  }
    public String getLocalPath() {
        return localPath;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconLink() {
        return iconLink;
    }

    public void setIconLink(String iconLink) {
        this.iconLink = iconLink;
    }

    public String getPlayStoreLink() {
        return playStoreLink;
    }

    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    public int getVersion() {
        return version;
    }
}
