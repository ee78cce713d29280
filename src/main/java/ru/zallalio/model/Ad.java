/*
 * Read-only view of an ad's display fields, bookmark state and item id, implemented by
 * Advertisement.
 */
package ru.zallalio.model;

/**
 * Интерфейс объявления
 */

public interface Ad {

    String getHeaderName();

    String getFooterText();

    String getFooterUrl();

    String getLinkUrl();

    String getSecretKey();

    Integer getBonusStatus();

    Integer getFooterTextView();

    Long getIdGpsPool();

    Integer getLinkView();

    boolean isBookmarked();

    long getItemId();

}
