/*
 * Holds one images row: its _id and the PNG bytes from camera_img.
 */
package app.model;

public class ImageRecord {
    public long id;
    public byte[] imageData;
}
