/*
 * Pairs a MenuItemWrapper with a platform ActionProvider. The action view comes from the provider,
 * while visibility is fixed at true, no submenu is reported, and submenu preparation does nothing.
 */
package unnamed;

import android.view.ActionProvider;
import android.view.MenuItem;
import android.view.View;

public class ActionProviderWrapper {
   public final MenuItemWrapper callback;
   public final ActionProvider provider;

   public ActionProviderWrapper(MenuItemWrapper callback, ActionProvider provider) {
      this.callback = callback;
      this.provider = provider;
   }

   public boolean isVisible() {
      return true;
   }

   public View createActionView(MenuItem item) {
      return this.provider.onCreateActionView();
   }

   public boolean hasSubMenu() {
      return false;
   }

   public void prepareSubMenu(SubMenuModel subMenu) {
   }
}
