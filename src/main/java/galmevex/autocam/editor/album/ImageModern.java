/*
 * Mutable record for one saved image: its display name, numeric id, path on disk and creation
 * time. Each setter returns the same instance, so calls can be chained.
 */
package galmevex.autocam.editor.album;

public class ImageModern {
  private String fileName = "";
  private int id = -1;
  private String filePath = "";
  /**
   * -1 marks a time that was never set, and the newest-first sort in ImageUtil places such images
   * after any with a real timestamp.
   */
  private long createTime = -1L;

  public int getId() {
    return id;
  }

  public ImageModern setId(int id) {
    this.id = id;
    return this;
  }

  public long getCreateTime() {
    return createTime;
  }

  public ImageModern setCreateTime(long createTime) {
    this.createTime = createTime;
    return this;
  }

  public String getFilePath() {
    return filePath;
  }

  public ImageModern setFilePath(String filePath) {
    this.filePath = filePath;
    return this;
  }

  public String getFileName() {
    return fileName;
  }

  public ImageModern setFileName(String fileName) {
    this.fileName = fileName;
    return this;
  }
}
