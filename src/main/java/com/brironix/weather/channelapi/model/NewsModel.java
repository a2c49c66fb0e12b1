/*
 * One RSS news item, filled field by field through setters while a feed is parsed. Title, creator
 * and image URL can be read back, and getTimestamp turns the pubDate text into epoch milliseconds.
 */
package com.brironix.weather.channelapi.model;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One RSS news item.
 */
public class NewsModel {
    private String title;
    private String link;
    private String origLink;
    private String description;
    private String pubDate;
    private String guid;
    private String author;
    private String creator;
    private String contentEncoded;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrigLink(String origLink) {
        this.origLink = origLink;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setContentEncoded(String contentEncoded) {
        this.contentEncoded = contentEncoded;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** pubDate (RFC 822) in ms; 0 when it does not parse. */
    public long getTimestamp() {
        try {
            // The pattern expects a three-letter day name, a comma, the day, the month name, a
            // four-digit year, the time and a numeric offset such as +0900. Locale.ENGLISH is
            // needed because those names are English; under a device locale such as French they
            // would not parse.
            return new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH).parse(pubDate).getTime();
        } catch (Exception e) {
            // A null pubDate makes parse throw as well, so an item without a date also gives 0.
            return 0;
        }
    }
}
