/*
 * Builds the application's single menu bar and toolbar once, from Action fields created with
 * localized titles. A static singleton is constructed when the class loads. Field initializers run
 * before the constructor body, so every action, the menu bar and the toolbar exist when
 * initCompoments adds the File, Edit, Barcode, Tools and Help menus and then fills the toolbar.
 * Some actions back both a toolbar button and a menu item. Which items appear depends on software
 * type and demo status read at construction. updateVeiwMag later resyncs the two magnification
 * radio items with application state.
 */
package com.bc.framework.ui.actions;

import com.bc.framework.ApplicationContext;
import com.bc.framework.license.bean.SystemStatusBean;
import com.bc.framework.printer.ui.PageSettingDialog;
import com.bc.framework.resources.ImageIcons;
import com.bc.framework.resources.ResourceQuietzone;
import com.bc.framework.ui.actions.barcode.BarcodeArtAction;
import com.bc.framework.ui.actions.barcode.BarcodeColorAction;
import com.bc.framework.ui.actions.barcode.BarcodeDimensionAction;
import com.bc.framework.ui.actions.barcode.BarcodeQuietZonesAction;
import com.bc.framework.ui.actions.barcode.BarcodeSpecificationAction;
import com.bc.framework.ui.actions.barcode.BarcodeTextAction;
import com.bc.framework.ui.actions.edit.CopyAction;
import com.bc.framework.ui.actions.edit.CutAction;
import com.bc.framework.ui.actions.edit.DeleteAction;
import com.bc.framework.ui.actions.edit.PasteAction;
import com.bc.framework.ui.actions.edit.SelectAllAction;
import com.bc.framework.ui.actions.file.ExportAsFontPatternAction;
import com.bc.framework.ui.actions.file.ExportAsSettingAction;
import com.bc.framework.ui.actions.file.HighGradePrintAction;
import com.bc.framework.ui.actions.file.HighGradePrintSettingAction;
import com.bc.framework.ui.actions.file.OpenEpsFileAction;
import com.bc.framework.ui.actions.file.OpenSettingFileAction;
import com.bc.framework.ui.actions.file.OpenTextFileAction;
import com.bc.framework.ui.actions.file.QuitAction;
import com.bc.framework.ui.actions.file.SamplePrintAction;
import com.bc.framework.ui.actions.file.SaveBitmapAction;
import com.bc.framework.ui.actions.file.SaveEpsFileAction;
import com.bc.framework.ui.actions.file.SaveEpsFileAsAction;
import com.bc.framework.ui.actions.file.SaveSerializeEpsFileAction;
import com.bc.framework.ui.actions.file.SaveSpecialEpsFileAction;
import com.bc.framework.ui.actions.file.enums.BitmapType;
import com.bc.framework.ui.actions.help.AboutAction;
import com.bc.framework.ui.actions.help.ActivationAction;
import com.bc.framework.ui.actions.help.HelpTopicsAction;
import com.bc.framework.ui.actions.help.LicenseAction;
import com.bc.framework.ui.actions.help.ManualAction;
import com.bc.framework.ui.actions.help.OrderformAction;
import com.bc.framework.ui.actions.help.PreferencesAction;
import com.bc.framework.ui.actions.help.WebsiteAction;
import com.bc.framework.ui.actions.tool.SearchTreeNodeAction;
import com.bc.framework.ui.actions.tool.ViewMagFitAction;
import com.bc.framework.ui.actions.tool.ViewMagOriginalityAction;
import com.bc.framework.ui.actions.tool.ViewMagZoomInAction;
import com.bc.framework.ui.actions.tool.ViewMagZoomOutAction;
import com.bc.framework.ui.optional.BarcodeOptionalAction;
import com.bc.framework.utilities.CommonUtils;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

public class DefaultFrameworkActionFactory implements FrameworkActionFactory {

    /**
     * The AWT toolkit's menu-shortcut modifier (Ctrl on most systems, Command on macOS), combined
     * with a key for each accelerator below.
     */
    private final int CTRL_DOWN_MASK = Toolkit.getDefaultToolkit().getMenuShortcutKeyMask();

    /**
     * Each title is resolved once, while the singleton is built during class loading; these fields
     * do not look the messages up again.
     */
    private final Action imageInBarcodeAction = new BarcodeArtAction(ApplicationContext
            .getMessage("imageInBarcode.action.title"));

    private Action specificationsAction16 = new BarcodeSpecificationAction(ApplicationContext
            .getMessage("specifications.action.title"));
    private Action propertiesAction = new PreferencesAction(ApplicationContext.getMessage("update.action.Title"));

    private Action colorAction16 = new BarcodeColorAction(ApplicationContext.getMessage("color.action.title"));
    private Action complexPrintAction = new HighGradePrintAction(ApplicationContext.getMessage(
            "com.bc.framework.printer.common.title"));
    private Action documentSettingAction = new HighGradePrintSettingAction(ApplicationContext.getMessage(
            "com.bc.framework.printer.common.page.title"));
    private Action exportFontPattern = new ExportAsFontPatternAction(ApplicationContext
            .getMessage("file.menu.export.font.pattern.title"));
    private Action fitWinAction = new ViewMagFitAction(ApplicationContext.getMessage("fit.window.action.title"));
    private Action fontAction16 = new BarcodeTextAction(ApplicationContext.getMessage("font.action.title"));
    private Action quietZonesAction16 = new BarcodeQuietZonesAction(
            ResourceQuietzone.getMessage("MSG0004"));
    private Action optionalAction16 = new BarcodeOptionalAction(ApplicationContext.getMessage("optional.action.text"));
    private Action cutAction = new CutAction(ApplicationContext.getMessage("cut.action.title"));
    private Action copyAction = new CopyAction(ApplicationContext.getMessage("copy.action.title"));
    private Action pasteAction = new PasteAction(ApplicationContext.getMessage("paste.action.title"));
    private Action deleteAction = new DeleteAction(ApplicationContext.getMessage("delete.action.title"));
    private Action selectAllAction = new SelectAllAction(ApplicationContext.getMessage("selectAll.action.title"));

    private Action licenseAction = new LicenseAction(ApplicationContext.getMessage("license.pdf.action.Title"));
    private Action manualAction = new ManualAction(ApplicationContext.getMessage("manual.pdf.action.Title"));

    /**
     * Radio items for the two magnification modes. They are assigned in initMenuTool and read by
     * updateVeiwMag, which dereferences them without a null check.
     */
    private JRadioButtonMenuItem menuItemfitWin = null;
    private JRadioButtonMenuItem menuItemoriginallity = null;

    private Action openFromEPS = new OpenEpsFileAction(ApplicationContext.getMessage("file.menu.open.eps.file"));
    private Action openFromSettings = new OpenSettingFileAction(ApplicationContext
            .getMessage("file.menu.open.txt.file"));
    private Action openFromText = new OpenTextFileAction(ApplicationContext.getMessage("file.menu.open.text.file"));
    private Action orderformAction = new OrderformAction(ApplicationContext.getMessage("Orderform.pdf.action.Title"));
    private Action originallityAction = new ViewMagOriginalityAction(ApplicationContext
            .getMessage("originality.action.title"));
    /**
     * Created lazily by getPageSettingDialog and handed to both the page-setting and the
     * complex-print action.
     */
    private PageSettingDialog pageSettingDialog = null;
    private Action quitAction = new QuitAction(ApplicationContext.getMessage("quit.action.title"));
    
    private Action registrationAction = new ActivationAction(ApplicationContext.getMessage("registration.action.title"));
    private Action samplePrintAction16 = new SamplePrintAction(ApplicationContext.getMessage("print.action.title"));
    private Action saveAction16 = new SaveEpsFileAction(ApplicationContext.getMessage("save.action.title"));
    private Action saveAsAction16 = new SaveEpsFileAsAction(ApplicationContext.getMessage("save.eps.action.title"));
    private Action saveAsSettingsAction = new ExportAsSettingAction(ApplicationContext
            .getMessage("Save.Settings.action.title"));
    private Action saveNormalAction16 = new SaveSpecialEpsFileAction(ApplicationContext
            .getMessage("savenormal.action.title"));
    private Action searchAction16 = new SearchTreeNodeAction(ApplicationContext
            .getMessage("SearchTreeNode.action.title"));
    private Action serializeAction = new SaveSerializeEpsFileAction(ApplicationContext
            .getMessage("serialize.action.title"));
    private Action smybolAction16 = new BarcodeDimensionAction(ApplicationContext.getMessage("option.action.title"));
    private Action websiteLinkAction = new WebsiteAction(ApplicationContext.getMessage("website.link.action.Title"));
    private Action zoomInAction = new ViewMagZoomInAction(ApplicationContext.getMessage("zoomin.action.title"));
    private Action zoomOutAction = new ViewMagZoomOutAction(ApplicationContext.getMessage("zoomout.action.title"));
    /**
     * Groups the original-size and fit-to-window items so that at most one of them is selected at
     * a time.
     */
    private final ButtonGroup buttonGroupViewMag = new ButtonGroup();

    /**
     * Private, so getInstance is the only way to reach the factory.
     */
    private DefaultFrameworkActionFactory() {
        initCompoments();
    }

    /**
     * Each init method adds its menu to menubar before filling it, so the order of these calls
     * fixes the order of menus in the bar.
     */
    private void initCompoments() {
        // Menu File
        initMenuFile(new JMenu(ApplicationContext.getMessage("file.menu.title")));

        // Menu Edit
        initMenuEdit(new JMenu(ApplicationContext.getMessage("edit.menu.title")));

        // Menu Barcode
        initMenuBarcode(new JMenu(ApplicationContext.getMessage("barcode.menu.title")));

        // Menu Tool
        initMenuTool(new JMenu(ApplicationContext.getMessage("tools.menu.title")));

        // Menu Help
        initMenuHelp(new JMenu(ApplicationContext.getMessage("help.menu.title")));

        // ToolBar
        initToolBar();
    }

    /**
     * The save, save-as, text, color, dimension and search buttons reuse the same Action objects
     * as their menu items, so a button and its item run the same code.
     */
    private void initToolBar() {
        toolbar.setRollover(true);

        // Separators split the buttons into file, barcode-property and search groups, with a
        // trailing separator after search.
        addButtonToToolBar(toolbar, saveAction16, ImageIcons.TOOLBAR_SAVE);
        addButtonToToolBar(toolbar, saveAsAction16, ImageIcons.TOOLBAR_SAVE_AS);
        toolbar.addSeparator();

        addButtonToToolBar(toolbar, fontAction16, ImageIcons.TOOLBAR_TEXT);
        addButtonToToolBar(toolbar, colorAction16, ImageIcons.TOOLBAR_COLOR);
        addButtonToToolBar(toolbar, smybolAction16, ImageIcons.TOOLBAR_Dimension);
        toolbar.addSeparator();

        addButtonToToolBar(toolbar, searchAction16, ImageIcons.TOOLBAR_SERACH);
        toolbar.addSeparator();
    }

    @Override
    public JMenuBar getMenuBar() {
        // Returns the same bar on every call; it is fully populated by the time the constructor
        // finishes.
        return menubar;
    }

    /**
     * Text, color, dimension, quiet zones and the optional action come first, then specifications.
     */
    private void initMenuBarcode(JMenu menu) {
        menubar.add(menu);

        addItemToMenu(menu, fontAction16, null, ImageIcons.MENU_BARCODE_TEXT, null);
        addItemToMenu(menu, colorAction16, null, ImageIcons.MENU_BARCODE_COLOR, null);
        addItemToMenu(menu, smybolAction16, null, ImageIcons.MENU_BARCODE_DIMENSION, null);
        addItemToMenu(menu, quietZonesAction16, null, ImageIcons.MENU_BARCODE_QUITEZONE, null);
        addItemToMenu(menu, optionalAction16, null, null, null);

        menu.addSeparator();

        addItemToMenu(menu, specificationsAction16, null, ImageIcons.MENU_BARCODE_INFORMATION, null);

        menu.addSeparator();

        // advanced part
        if (ApplicationContext.SOFTWARE_TYPE.isPlus()) {
            addItemToMenu(menu, exportFontPattern, null, null, null);
            menu.addSeparator();
        }
        // The image-in-barcode item always comes last and uses shortcut+I, whether or not the
        // Plus-only export item precedes it.
        addItemToMenu(menu, imageInBarcodeAction, null, ImageIcons.MENU_BARCODE_ART, KeyStroke.getKeyStroke(
                KeyEvent.VK_I, CTRL_DOWN_MASK));
    }

    /**
     * Cut, copy and paste use shortcut+X, C and V.
     */
    private void initMenuEdit(JMenu menu) {
        menubar.add(menu);

        addItemToMenu(menu, cutAction, null, ImageIcons.MENU_EDIT_CUT, KeyStroke.getKeyStroke(KeyEvent.VK_X,
                CTRL_DOWN_MASK));
        addItemToMenu(menu, copyAction, null, ImageIcons.MENU_EDIT_COPY, KeyStroke.getKeyStroke(KeyEvent.VK_C,
                CTRL_DOWN_MASK));
        addItemToMenu(menu, pasteAction, null, ImageIcons.MENU_EDIT_PASTE, KeyStroke.getKeyStroke(KeyEvent.VK_V,
                CTRL_DOWN_MASK));

        menu.addSeparator();

        // Delete uses modifier mask 0, so the plain Delete key triggers it.
        addItemToMenu(menu, deleteAction, null, ImageIcons.MENU_EDIT_DELETE, KeyStroke.getKeyStroke(
                KeyEvent.VK_DELETE, 0));
        addItemToMenu(menu, selectAllAction, null, null, KeyStroke.getKeyStroke(KeyEvent.VK_A, CTRL_DOWN_MASK));
    }

    /**
     * The open items come first, then the save items and a bitmap submenu.
     */
    private void initMenuFile(JMenu menu) {
        menubar.add(menu);

        addItemToMenu(menu, openFromEPS, null, ImageIcons.MENU_File_OPEN, KeyStroke.getKeyStroke(KeyEvent.VK_O,
                CTRL_DOWN_MASK));
        addItemToMenu(menu, openFromText, null, null, null);
        addItemToMenu(menu, openFromSettings, null, null, null);

        menu.addSeparator();

        addItemToMenu(menu, saveAction16, null, ImageIcons.MENU_File_SAVE, KeyStroke.getKeyStroke(KeyEvent.VK_S,
                CTRL_DOWN_MASK));
        addItemToMenu(menu, saveAsAction16, null, ImageIcons.MENU_File_SAVE_AS, null);

        // The submenu is built here rather than through addItemToMenu, so it gets no icon or
        // accelerator from this class.
        JMenu saveBitmapMenu = new JMenu(ApplicationContext.getMessage("save.bitmap.action.title"));
        for (BitmapType type : BitmapType.values()) {
            // One SaveBitmapAction per BitmapType constant, in declaration order, each given that
            // type's title and extension.
            saveBitmapMenu.add(new SaveBitmapAction(type.getTitle(), type.getExt()));
        }
        menu.add(saveBitmapMenu);

        addItemToMenu(menu, serializeAction, null, null, null);
        addItemToMenu(menu, saveAsSettingsAction, null, null, null);
        SystemStatusBean stateBean = ApplicationContext.SYSTEM_STATUS;
        // Only demo status adds the special save item, in its own separated section.
        if (stateBean.isDemo()) {
            menu.addSeparator();
            addItemToMenu(menu, saveNormalAction16, null, null, null);
        }

        menu.addSeparator();

        addItemToMenu(menu, samplePrintAction16, null, ImageIcons.MENU_File_PRINT, KeyStroke.getKeyStroke(
                KeyEvent.VK_P, CTRL_DOWN_MASK));

        // In Plus builds both print actions get the dialog from getPageSettingDialog. That call
        // returns null when the complex-print preference is off, and in that case both actions
        // receive null.
        if (ApplicationContext.SOFTWARE_TYPE.isPlus()) {
            menu.addSeparator();

            ((HighGradePrintSettingAction) documentSettingAction).setPageSettingDialog(getPageSettingDialog());
            addItemToMenu(menu, documentSettingAction, null, ImageIcons.MENU_File_PRINT_SETTING, null);
            ((HighGradePrintAction) complexPrintAction).setPageSettingDialog(getPageSettingDialog());
            addItemToMenu(menu, complexPrintAction, null, null, null);
        }

        // Quit is added to the File menu only on Windows.
        if (ApplicationContext.SOFTWARE_TYPE.isWindows()) {
            menu.addSeparator();
            addItemToMenu(menu, quitAction, null, null, null);
        }
    }

    /**
     * Search is shortcut+F; original size is shortcut+1 and fit to window shortcut+0; zoom in and
     * out are shortcut+= and shortcut+-.
     */
    private void initMenuTool(JMenu menu) {
        menubar.add(menu);

        addItemToMenu(menu, searchAction16, null, ImageIcons.MENU_TOOL_SEARCH, KeyStroke.getKeyStroke(KeyEvent.VK_F,
                CTRL_DOWN_MASK));

        menu.addSeparator();

        // The returned item is stored so updateVeiwMag can set its selection later.
        this.menuItemoriginallity = addItemToMenuAsRadioButton(menu, originallityAction, buttonGroupViewMag,
                ImageIcons.MENU_TOOL_ORIGN, KeyStroke.getKeyStroke(KeyEvent.VK_1, CTRL_DOWN_MASK));
        this.menuItemfitWin = addItemToMenuAsRadioButton(menu, fitWinAction, buttonGroupViewMag,
                ImageIcons.MENU_TOOL_FIT_WINDOW, KeyStroke.getKeyStroke(KeyEvent.VK_0, CTRL_DOWN_MASK));

        // Zoom in and out are plain items outside buttonGroupViewMag, so they never affect the
        // radio selection.
        addItemToMenu(menu, zoomInAction, null, ImageIcons.MENU_TOOL_ZOOM_IN, KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS,
                CTRL_DOWN_MASK));
        addItemToMenu(menu, zoomOutAction, null, ImageIcons.MENU_TOOL_ZOOM_OUT, KeyStroke.getKeyStroke(
                KeyEvent.VK_MINUS, CTRL_DOWN_MASK));
    }

    /**
     * License, order form and registration come first, then website, help topics and manual.
     */
    private void initMenuHelp(JMenu menu) {
        menubar.add(menu);
        addItemToMenu(menu, licenseAction, null, null, null);
        addItemToMenu(menu, orderformAction, null, null, null);
        addItemToMenu(menu, registrationAction, null, null, null);

        menu.addSeparator();

        addItemToMenu(menu, websiteLinkAction, null, null, null);
        // HelpTopicsAction is created inline rather than held in a field.
        addItemToMenu(menu, new HelpTopicsAction(ApplicationContext.getMessage("help.topics.title")), null, null, null);
        addItemToMenu(menu, manualAction, null, null, null);

        // Preferences and About only on Windows
        if (ApplicationContext.SOFTWARE_TYPE.isWindows()) {
            menu.addSeparator();
            addItemToMenu(menu, propertiesAction, null, ImageIcons.MENU_HELP_PREFERENCES, null);

            // Plus builds use a different About title key; both branches create a fresh
            // AboutAction.
            if (ApplicationContext.SOFTWARE_TYPE.isPlus()) {
                addItemToMenu(menu, new AboutAction(ApplicationContext.getMessage("help.menu.about.title.plus")), null,
                        null, null);
            } else {
                addItemToMenu(menu, new AboutAction(ApplicationContext.getMessage("help.menu.about.title")), null, null,
                        null);
            }

        }
    }

    /**
     * These three helpers only forward to CommonUtils. Every addItemToMenu call in this class
     * passes a null button group.
     */
    private JButton addButtonToToolBar(JToolBar toolBar, Action action, Icon icon) {
        return CommonUtils.addButtonToToolBar(toolBar, action, icon);
    }

    private JRadioButtonMenuItem addItemToMenuAsRadioButton(JMenu menu, Action action, ButtonGroup buttonGroup,
            Icon icon, KeyStroke keyStroke) {
        return CommonUtils.addItemToMenuAsRadioButton(menu, action, buttonGroup, icon, keyStroke);
    }

    private JMenuItem addItemToMenu(JMenu menu, Action action, ButtonGroup buttonGroup, Icon icon,
            KeyStroke keyStroke) {
        return CommonUtils.addItemToMenu(menu, action, buttonGroup, icon, keyStroke);
    }

    /**
     * Deselects the group's selected button. A ButtonGroup ignores setSelected(false) on its
     * selected member, so this method finds the button whose model matches the selection, removes
     * it (the group then drops the selection), deselects it outside the group and adds it back. A
     * null selection, or one that matches no member, leaves the group unchanged.
     */
    void clearSelection(ButtonGroup buttonGroup) {
        ButtonModel selection = buttonGroup.getSelection();
        Enumeration<AbstractButton> buttons = buttonGroup.getElements();

        if (selection != null) {
            AbstractButton button = null;
            // Walks the elements until one's model equals the selection, and returns early if the
            // elements run out.
            do {
                if (!buttons.hasMoreElements()) {
                    return;
                }
                button = buttons.nextElement();
            } while (!selection.equals(button.getModel()));
            // Re-adding the button lets the group drop its selection
            buttonGroup.remove(button);
            // Deselected while outside the group, so the group cannot refuse the change. Re-adding
            // an unselected button leaves the group with no selection.
            button.setSelected(false);
            buttonGroup.add(button);
        }
    }

    /**
     * Clearing first means that when both flags are false, neither item stays checked. When both
     * are true, fitWin is selected second and the group deselects the originality item, so
     * fit-to-window wins.
     */
    public void updateVeiwMag() {
        clearSelection(buttonGroupViewMag);

        menuItemoriginallity.setSelected(ApplicationContext.isOriginality());
        menuItemfitWin.setSelected(ApplicationContext.isFitToWindow());
    }

    /**
     * Created during class initialization. Its constructor builds every menu and button, so the
     * first use of the class creates all these Swing components on the thread that triggers
     * loading.
     */
    private static final DefaultFrameworkActionFactory instance = new DefaultFrameworkActionFactory();
    /**
     * Instance fields, so they are initialized before the constructor body runs even though they
     * are declared after the static instance.
     */
    private final JToolBar toolbar = new JToolBar();

    private final JMenuBar menubar = new JMenuBar();

    /**
     * Enforces singletonness.
     * 
     * @return the singleton <code>DefaultFrameworkActionFactory</code> object
     */
    public static DefaultFrameworkActionFactory getInstance() {
        // Always returns the one instance created at class load.
        return instance;
    }

    @Override
    public JToolBar getToolBar() {
        // Returns the same toolbar on every call.
        return toolbar;
    }

    /**
     * The check reads the software type and the complex-print preference at call time and returns
     * null unless both allow complex printing. Otherwise the first call creates the dialog and
     * centers it on screen, and later calls return that same object. initMenuFile calls this
     * twice, so both print actions share one dialog.
     */
    private PageSettingDialog getPageSettingDialog() {
        if (ApplicationContext.SOFTWARE_TYPE.isPlus() && ApplicationContext.PREFERENCES.isUseComplexPrint()) {
            if (pageSettingDialog == null) {
                pageSettingDialog = new PageSettingDialog();
                CommonUtils.toCenterScreen(pageSettingDialog);
            }
            return pageSettingDialog;
        }
        return null;
    }
}
