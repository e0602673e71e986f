/*
 * Turns Swing events into MainWindow actions: window closing, tree selection, and resize or show.
 * On each selection change, valueChanged first tears down the previous plugin and clears the
 * window's plugin state. For a node carrying a barcode name, it then obtains a plugin, notifies
 * listeners, activates it with the node's argument, records the variation path and installs its
 * toolbar. Failures at each stage are logged and shown in a message box without stopping the UI.
 * Resize and show events trigger fit-to-window scaling.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class MainWindowHandle extends WindowAdapter implements TreeSelectionListener, ComponentListener {

    /**
     * The window whose state every handler reads and changes.
     */
    private MainWindow mainWindow;

    public MainWindowHandle(MainWindow mainWindow) {
        this.mainWindow = mainWindow;
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Plugin and factory are torn down, dispose saves the restoration state, and then the JVM
        // exits with status 0.
        mainWindow.destroy();
        mainWindow.dispose();
        System.exit(0);
    }

    /**
     * 使当前插件失效并从 toolbar 中移除其工具条
     */
    private void clearPluginToolbar() {
        if (mainWindow.getBarcodePlugin() == null) {
            return;
        }

        IBarcodePlugin plugin = mainWindow.getBarcodePlugin(); // 获取此 MainWindow 的界面选中的插件

        // A failing deactivate is reported, but the toolbar is still removed.
        try {
            plugin.deactivate(); // 让这个插件失效
        } catch (Exception e) {
            String pluginName = (mainWindow.getBarcodeTreeNode() == null) ? ""
                                : mainWindow.getBarcodeTreeNode().getBarcodeName();
            String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", pluginName, "deactivate",
                                                       e.getMessage());
            ApplicationContext.getBarcodeLogger().error(msg, e);
            MessageBoxUtils.error(mainWindow, msg);
        }

        if (plugin.getPluginToolbar() == null) {
            return;
        }
        mainWindow.removePluginToolbar(plugin.getPluginToolbar());  // 在Toolbar中移除工具选项
    }



    @Override
    public void valueChanged(TreeSelectionEvent e) {
        /*判断条码工厂是否为空，如果为空，则直接返回，否则继续*/
        if (mainWindow.isNullBarcodeFactory()) {
            return;
        }

        /*清除当前插件与工具条*/
        clearPluginToolbar();

        /*清空消息框消息*/
        mainWindow.setStatusMessage("");

        /*更新树节点为删除当前节点*/
        mainWindow.setBarcodeTreeNode(null);

        /*向当前监听器列表中所有监听器更新为空插件*/
        mainWindow.fireSelectionPluginListener(null);

        // An emptied selection, such as the clearSelection in getNodeForOpenEPS, ends here with no
        // plugin current.
        if (mainWindow.isSelectionEmpty()) /*判断树节点是否是空节点，如果为空，清除当前插件和工具条*/ {
            clearPluginToolbar();
            mainWindow.setBarcodeTreeNode(null);
            mainWindow.fireSelectionPluginListener(null);
            return;
        }
        /*获取当前点击的树节点*/
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) mainWindow.getSelectionPath().
                getLastPathComponent();
        BarcodeTreeNode barcodeTreeNode = (BarcodeTreeNode) treeNode.getUserObject();

        // Nodes without a barcode name stop here, leaving no plugin current.
        if (barcodeTreeNode == null || StringUtils.isEmpty(barcodeTreeNode.getBarcodeName())) {
            return;
        }

        mainWindow.setBarcodeTreeNode(barcodeTreeNode); //更新窗口树节点

        // A plugin already held by the node is reused. Otherwise the factory creates one by the
        // barcode name.
        IBarcodePlugin barcodePlugin = barcodeTreeNode.getBarcodePlugin();
        /*如果当前点击的节点插件对象为空，新生成一个插件*/
        try {
            if (barcodePlugin == null) {
                barcodePlugin = mainWindow.creatBarcodePlugin(barcodeTreeNode.getBarcodeName());
            }
            mainWindow.fireSelectionPluginListener(barcodePlugin);
        } catch (RuntimeException ex) {
            String msg = ApplicationContext.getMessage("barcode.plugins.load.error", barcodeTreeNode.getBarcodeName(),
                                                       ex.getMessage());
            MessageBoxUtils.error(mainWindow, msg);
            ApplicationContext.getBarcodeLogger().error(msg, ex);
            mainWindow.fireSelectionPluginListener(null);  // 将当前所有监听器对应的插件置为空
            return;
        }

        if (barcodePlugin == null) {
            // The factory returned no plugin, so only a notice is shown.
            MessageBoxUtils.message(ApplicationContext.getMessage("barcode.messagebox.notAccomplished.title"));
            return;
        }

        try {
            // 以下条码仅在Plus版本中可用
            if ((barcodeTreeNode.getTitle().equals("SISAC")
                 || barcodeTreeNode.getTitle().equals("Zero Suppressed Input(System-1)")
                 || barcodeTreeNode.getTitle().equals("Auto Zero Suppression(System-1)")
                 || barcodeTreeNode.getBarcodeName().equals("Paperback UPCA")
                 || barcodeTreeNode.getBarcodeName().equals("Paperback EAN13")) && !ApplicationContext.SOFTWARE_TYPE.
                    isPlus()) {
                MessageBoxUtils.message(ApplicationContext.getMessage("SISAC.NEEDED.MWSSAGE"));
                return;
            }

            barcodePlugin.activate(barcodeTreeNode.getArgument());
            // Stores the same "[A, B, C]" path text that getNodeForOpenEPS matches against.
            barcodePlugin.setVariationPath(mainWindow.getSelectionPath().toString());

        } catch (Exception exp) {
            String pluginName = (barcodeTreeNode == null) ? "" : barcodeTreeNode.getBarcodeName();
            String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", pluginName, "activate",
                                                       exp.getMessage());
            MessageBoxUtils.error(mainWindow, msg);
            ApplicationContext.getBarcodeLogger().error(msg, exp);
        }

        try {
            if (barcodePlugin.getPluginToolbar() != null) {
                // The focus change is queued, so it runs after this handler has installed the
                // toolbar.
                SwingUtilities.invokeLater(new SetFocus(barcodePlugin));
                mainWindow.addPluginToolbar(barcodePlugin.getPluginToolbar());
                /* 与条码相关的 Action 的激活状态可能已经发生更改。重新应用 Action */
                ApplicationContext.setFitToWindow(true);
                DefaultFrameworkActionFactory.getInstance().updateVeiwMag();
            }
        } catch (Exception exp) {
            String pluginName = (barcodeTreeNode == null) ? "" : barcodeTreeNode.getBarcodeName();
            String msg = ApplicationContext.getMessage("barcode.plugins.inside.exception", pluginName,
                                                       "getPluginToolbar", exp.getMessage());
            ApplicationContext.getBarcodeLogger().error(msg, exp);
            MessageBoxUtils.error(mainWindow, msg);
        }
    }

    /*
     * 将焦点设置到插件的主数据输入框，并把光标移到文本末尾
     */
    class SetFocus implements Runnable {

        private IBarcodePlugin plugin = null;

        protected SetFocus(IBarcodePlugin plugin) {
            super();
            this.plugin = plugin;
        }

        @Override
        public void run() {
            // Requires the plugin to have a main data field. Setting the selection start to the
            // text length puts the caret at the end.
            JFormattedTextField jftf = plugin.getJftfMainData();
            jftf.setSelectionStart(jftf.getText().length());
            jftf.requestFocusInWindow();
        }
    }

    @Override
    public void componentResized(ComponentEvent e) {
        // Each resize refits the canvas when fit-to-window is on.
        mainWindow.fittoWindowScale();
    }

    @Override
    public void componentMoved(ComponentEvent e) {

    }

    @Override
    public void componentShown(ComponentEvent e) {
        mainWindow.fittoWindowScale();
        System.out.println(mainWindow.getFont());
        System.out.println(mainWindow.getBarcodeTree().getFont());
    }

    @Override
    public void componentHidden(ComponentEvent e) {

    }

}
