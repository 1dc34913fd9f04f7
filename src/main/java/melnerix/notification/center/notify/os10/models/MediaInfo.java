/*
 * Holds a track's title, artist, album, genre and artwork URL as plain mutable strings.
 */
package melnerix.notification.center.notify.os10.models;

public class MediaInfo {

    /**
     * The fields are package-private, so code in this package can read and set them without the
     * accessors.
     */
    String title;
    String artist;
    String album;
    String genre;
    String artworkUrl;

    /**
     * The no-argument constructor leaves every field null until a setter fills it.
     */
    public MediaInfo(){}

    /**
     * Arguments are stored as given, with no checks, so any of them may be null.
     */
    public MediaInfo(String title, String artist, String album, String genre, String artworkUrl){
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.genre = genre;
        this.artworkUrl = artworkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public String getArtworkUrl() {
        return artworkUrl;
    }

    public void setArtworkUrl(String artworkUrl) {
        this.artworkUrl = artworkUrl;
    }
}
