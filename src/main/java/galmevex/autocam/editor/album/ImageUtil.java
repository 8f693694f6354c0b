/*
 * Reorders a list of images in place so the newest creation time comes first.
 */
package galmevex.autocam.editor.album;

import java.util.ArrayList;

public class ImageUtil {
  public static void sort(ArrayList<ImageModern> imagePathList) {
    if (imagePathList == null
        || imagePathList.size() == 0) {
      return;
    }

    for (int i = 0; i < imagePathList.size(); i++) {
      // This is a bubble sort. Each outer pass moves the oldest remaining image to the end, so the
      // inner bound shrinks by i. Swaps happen only on a strictly older time, so equal times keep
      // their order.
      for (int j = 1; j < imagePathList.size() - i; j++) {
        if (imagePathList.get(j - 1).getCreateTime() < imagePathList.get(j).getCreateTime()) {
          ImageModern previous = imagePathList.get(j - 1);
          imagePathList.set(j - 1, imagePathList.get(j));
          imagePathList.set(j, previous);
        }
      }
    }
  }
}
