/*
 * Turns an XML list response, held in the owner's title field, into a paged list screen. The
 * owner's kind together with its menu, group or item id decides both which header fields are read
 * and which screen is built, and the next and previous flags are written back onto the owner. All
 * id/name pairs go into fixed arrays that every screen type receives alongside the count.
 */
package unnamed;

import java.util.TimerTask;

class BackgroundTask extends TimerTask {
   private final PendingAction owner;


   private BackgroundTask(PendingAction owner) {
      this.owner = owner;
   }

   // Parses the list response and opens the screen that matches the owner's state.
   public final void run() {
      try {
         // 50 slots: a list with more children throws inside the loop, the catch below absorbs it
         // and no screen opens.
         String[] names = new String[50];
         String[] ids = new String[50];
         String subCategoryId = null;
         String categoryId = null;
         String searchString = null;
         XmlNode root = XmlParser.parseString(this.owner.title);
         // Sub-category is read only for the two routes ending in SongBrowser; elsewhere it stays
         // null.
         if(this.owner.kind == 3 & PendingAction.getGroupId(this.owner) == 23) {
            subCategoryId = root.getChild("subcatid").getText();
         } else if(this.owner.kind == 4 & PendingAction.getItemId(this.owner) == 33) {
            subCategoryId = root.getChild("subcatid").getText();
         }

         if(PendingAction.getMenuId(this.owner) != 11 & this.owner.kind != 5) {
            categoryId = root.getChild("catid").getText();
         }

         if(this.owner.kind == 5) {
            searchString = root.getChild("searchstring").getText();
         }

         XmlNode totalNode = root.getChild("tot-rec");
         XmlNode nextNode = root.getChild("next-show");
         XmlNode prevNode = root.getChild("prev-show");
         root.getChild("st-rec");
         XmlNode endNode = root.getChild("end-rec");
         // Kept on the owner rather than locally, so the owner holds the latest paging flags after
         // run returns.
         this.owner.message = nextNode.getText();
         this.owner.label = prevNode.getText();
         System.out.println("Is next.............." + this.owner.message);
         System.out.println("Is Previous.............." + this.owner.label);
         String endRecord = endNode.getText();
         totalNode.getText();
         XmlNode listNode = root.getChild("list");
         int childCount = listNode.getChildCount();
         System.out.println("childcount" + childCount);

         int count;
         // count is declared outside the loop because its final value, always childCount, is
         // passed on as the item total; a null child leaves null slots rather than lowering it.
         for(count = 0; count < childCount; ++count) {
            System.out.println("list");
            String[] entry = new String[2];
            if(listNode.getChildAt(count) != null) {
               XmlNode item = listNode.getChildAt(count);
               XmlNode idNode = item.getChild("id");
               XmlNode nameNode = item.getChild("name");
               entry[0] = idNode.getText();
               entry[1] = nameNode.getText();
               ids[count] = entry[0];
               names[count] = entry[1];
               System.out.println("id...." + entry[0] + "name...." + entry[1]);
            }
         }

         // This check stands apart from the chain below, yet only one screen is built: menu 11
         // matches none of the chain's tests.
         if(this.owner.kind == 2 & PendingAction.getMenuId(this.owner) == 11) {
            new MainMenuScreen2(PendingAction.getMidlet(this.owner), names, ids, endRecord, this.owner.message, this.owner.label, count, this.owner.parentMenu);
         }

         if(this.owner.kind == 2 & PendingAction.getMenuId(this.owner) == 0) {
            new MainMenuScreen2(PendingAction.getMidlet(this.owner), names, ids, endRecord, this.owner.message, this.owner.label, count, this.owner.parentMenu);
         } else if(this.owner.kind == 2 & PendingAction.getMenuId(this.owner) == 12) {
            // Kind 2 with menu 12 and kind 3 with group 22 both open CategoryScreen and differ
            // only in the parent menu passed.
            new CategoryScreen(PendingAction.getMidlet(this.owner), names, ids, endRecord, this.owner.message, this.owner.label, categoryId, count, this.owner.parentMenu, PendingAction.getUrl(this.owner));
         } else if(this.owner.kind == 3 & PendingAction.getGroupId(this.owner) == 22) {
            new CategoryScreen(PendingAction.getMidlet(this.owner), names, ids, endRecord, this.owner.message, this.owner.label, categoryId, count, this.owner.groupMenu, PendingAction.getUrl(this.owner));
         } else if(this.owner.kind == 3 & PendingAction.getGroupId(this.owner) == 23) {
            // SongBrowser gets both category ids and the owner's extra value; its parent menu is
            // groupMenu here and itemMenu in the next branch.
            new SongBrowser(PendingAction.getMidlet(this.owner), names, ids, endRecord, this.owner.message, this.owner.label, categoryId, subCategoryId, count, this.owner.groupMenu, PendingAction.getUrl(this.owner), PendingAction.getExtra(this.owner));
         } else if(this.owner.kind == 4 & PendingAction.getItemId(this.owner) == 33) {
            new SongBrowser(PendingAction.getMidlet(this.owner), names, ids, endRecord, this.owner.message, this.owner.label, categoryId, subCategoryId, count, this.owner.itemMenu, PendingAction.getUrl(this.owner), PendingAction.getExtra(this.owner));
         } else if(this.owner.kind == 5) {
            new SongSearchScreen(PendingAction.getMidlet(this.owner), names, ids, endRecord, this.owner.message, this.owner.label, searchString, count);
         }
      } catch (Exception e) {
         System.out.println("Exception in Dynamic Parser" + e);
      }

   }

   BackgroundTask(PendingAction owner, ParseCallback callback) {
      this(owner);
   }
}
