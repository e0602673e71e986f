/*
 * Builds the main frame: a menu bar, a fixed toolbar, a split pane with the barcode tree on the
 * left and a scrollable canvas on the right, and a status bar. The constructor registers the frame
 * with ApplicationContext and lays out the UI. It then loads the tree model and plugin factory
 * from "./barcode.json" and wires MainWindowHandle to tree selection, window and component events.
 * Plugin changes flow through fireSelectionPluginListener, which stores the current plugin and
 * notifies registered listeners, the canvas among them. dispose writes the input texts, selected
 * tree path and temp-EPS save result into the shared restoration bean, and the openEpsFile methods
 * later read that bean to restore the last session.
 */
package com.bc.framework.ui;

import com.bc.framework.ApplicationContext;
import com.bc.framework.SettingHelper;
import com.bc.framework.beans.RestorationBean;
import com.bc.framework.config.BarcodeTreeNode;
import com.bc.framework.config.TreeModelBuilder;
import com.bc.framework.eps.EPSFileHeadReader;
import com.bc.framework.license.keeper.AuthProcesser;
import com.bc.framework.plugins.BarcodePluginStateEvent;
import com.bc.framework.plugins.IBarcodePlugin;
import com.bc.framework.plugins.IBarcodePluginFactory;
import com.bc.framework.ui.actions.DefaultFrameworkActionFactory;
import com.bc.framework.ui.event.SplashEvent;
import com.bc.framework.ui.event.SplashListener;
import com.bc.framework.utilities.MessageBoxUtils;
import com.bc.framework.utilities.StringUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.prefs.BackingStoreException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class MainWindow extends JFrame {

    private static final long serialVersionUID = 8629180337827622789L;
    /**
     * Current plugin. It is set only by fireSelectionPluginListener and is null while nothing
     * usable is selected.
     */
    private IBarcodePlugin barcodePlugin; // 当前插件
    private JMenuBar jmnbMainMenu; // MENU
    private JToolBar toolbar; // Toolbar
    private JSplitPane jsppMain; // SplitPane
    private JTree jtree; // 树
    private BarcodeCanvas canvas; // 画布
    private JPanel jplStatusBar; // 状态栏
    private JTextField jtfMessage; // 消息框
    private IBarcodePluginFactory barcodeFactory; // 条码插件工厂
    /**
     * Selection listeners, kept without duplicates and notified in insertion order. The canvas is
     * registered in the constructor.
     */
    private List<SelectionPluginListener> listeners; // SelectionPluginListener类型的监听器链表
    /**
     * Public and also set through setBarcodeTreeNode. MainWindowHandle resets it to null at the
     * start of every selection change.
     */
    public BarcodeTreeNode barcodeTreeNode; // TreeNode
    /**
     * Only stored here and stopped in dispose when one has been set.
     */
    private AuthProcesser checker = null; // 注册工具
    private JScrollPane jspTreePane;
    private JScrollPane sclCanvas;
    private MainWindowHandle windowHandle; // Window窗口的事件提供类
    /**
     * Stored and returned by its accessors only. Nothing in this class reads it otherwise.
     */
    private File douleClickFilePath; // 打开文件的文件名

    /**
     * Only stored and returned here. Nothing in this class changes it by itself.
     */
    private boolean mainReady = false; // 系统是否就绪

    /**
     * Ignores null and listeners that are already registered.
     */
    public void addSplashListener(SplashListener l) {
        if (l == null || splashListeners.contains(l)) {
            return;
        } else {
            splashListeners.add(l);
        }
    }

    public void removeSplashListener(SplashListener l) {
        splashListeners.remove(l);
    }

    /**
     * A field initializer, so the list exists before the constructor body runs, even though it is
     * declared after the methods that use it.
     */
    private final List<SplashListener> splashListeners = new ArrayList<SplashListener>();

    /**
     * Called from showWindow before setVisible. Each listener gets a new event whose source is
     * this window.
     */
    private void fireSplashStateChange() {
        SplashEvent event = new SplashEvent(this);
        for (SplashListener splashListener : splashListeners) {
            splashListener.stateChange(event);
        }
    }

    /*
     * 类的构造器
     */
    public MainWindow() {
        super(); // 调用父类JFrame的构造函数
        // From here on ApplicationContext holds this instance, even while the rest of the
        // construction is still running.
        ApplicationContext.setMainWindow(this); // 将当前MainWindow的实例赋值给ApplicationContext

        this.setSize(900, 600); // 设置窗体的初始化大小，宽900，高600
        // Closing the frame leads to dispose(), which saves the restoration state.
        // MainWindowHandle.windowClosing also calls destroy and exits the JVM.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        // Must exist before addSelectionPluginListener is called below.
        listeners = new ArrayList<SelectionPluginListener>();
        /*
         * 设置当前插件为NULL，条码树节点为NULL
         */
        barcodeTreeNode = null;
        barcodePlugin = null;
        // The UI is built before the config is read, so any parse-error dialog is parented to a
        // laid-out frame. The tree then receives its model.
        initUIComponent(); // 设置相关的UI组件
        readConfigFile("./barcode.json"); // 读取插件配置文件

        // The selection handler is attached only after the model is installed, so model setup runs
        // without a selection handler.
        getJtree().addTreeSelectionListener(getWindowHandle());

        // The canvas receives a pluginSelection call on every selection change.
        addSelectionPluginListener(getCanvas());
        this.addWindowListener(getWindowHandle());

        // The icon is set only for the Windows software type. The path is resolved on the
        // classpath relative to this class.
        if (ApplicationContext.SOFTWARE_TYPE.isWindows()) {
            String imagePath = "/com/bc/framework/resources/Barcode_32.png";
            URL imageUrl = MainWindow.class.getResource(imagePath);
            this.setIconImage(Toolkit.getDefaultToolkit().createImage(imageUrl));
        }

        this.addComponentListener(getWindowHandle());
    }

    /**
     * 将指定的工具条添加到MainWindow的Toolbar
     *
     * @param pluginToolBar
     */
    public void addPluginToolbar(JToolBar pluginToolBar) {
        // Nests the plugin toolbar inside the main toolbar. updateUI refreshes its look so the
        // addition shows.
        this.getToolbar().add(pluginToolBar); // 将指定的工具条添加到MainWindow的Toolbar
        this.getToolbar().updateUI(); // 更新并显示到屏幕上
    }

    /**
     * 为此 MainWindow 的界面添加一个 SelectionPluginListener
     */
    public void addSelectionPluginListener(SelectionPluginListener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    /**
     * 根据插件名称创建一个条码插件
     *
     * @param pluginName - 一个 String 对象，表示插件的名字
     * @return 创建的条码插件
     */
    public IBarcodePlugin creatBarcodePlugin(String pluginName) {
        // Returns null when no factory is loaded or the name is empty. Otherwise the factory
        // decides what getPlugin returns.
        if (barcodeFactory == null || StringUtils.isEmpty(pluginName)) {
            return null;
        }
        return barcodeFactory.getPlugin(pluginName);
    }

    /**
     * 主要功能是让当前的插件失效并销毁当前条码工场
     */
    public void destroy() {
        // Deactivates the current plugin but keeps the reference. Nulling the factory makes
        // isNullBarcodeFactory true, so MainWindowHandle ignores later tree selections.
        if (barcodePlugin != null) {
            // 让当前插件失效
            barcodePlugin.deactivate();
        }
        if (barcodeFactory != null) {
            // 销毁当前条码工场
            barcodeFactory.destroy();
            barcodeFactory = null;
        }
    }

    /* (non-Javadoc)
     * 重写父类的关闭相关功能
     */
    @Override
    public void dispose() {
        // The checker is stopped before the state is captured and the frame is released.
        if (checker != null) {
            checker.stop();
        }

        boolean barcodeComplete = false;
        // Any exception, including the case where no plugin is selected, leaves barcodeComplete
        // false. doOpenEpsFile uses this flag to choose between reopening the temp EPS file and
        // refilling the inputs.
        try {
            // 保存EPS临时文件
            getBarcodePlugin().saveBarcodeToTempEPSFile();
            barcodeComplete = true;
        } catch (Exception e) {
        }

        TreePath path = getSelectionPath();
        // Empty when nothing is selected. TreePath's string form, e.g. "[A, B, C]", is the same
        // text getNodeForOpenEPS later compares against.
        String treePath = path != null ? path.toString() : "";
        // Data fields the plugin does not have are stored as empty strings.
        String inputData1 = "", inputData2 = "", inputData3 = "";
        if (getBarcodePlugin() != null) {
            IBarcodePlugin plugin = getBarcodePlugin();
            if (plugin.getJftfMainData() != null) {
                inputData1 = plugin.getJftfMainData().getText();
            }
            if (plugin.getJftfSecondData() != null) {
                inputData2 = plugin.getJftfSecondData().getText();
            }
            if (plugin.getJftfThirdData() != null) {
                inputData3 = plugin.getJftfThirdData().getText();
            }
        }

        // The shared bean instance that doOpenEpsFile reads back on the next restore.
        RestorationBean bean = ApplicationContext.RESTORATION;
        bean.setFirstValue(inputData1);
        bean.setSecondValue(inputData2);
        bean.setThirdValue(inputData3);
        bean.setGoodValue(barcodeComplete);
        bean.setSymbolPath(treePath);
        // A persistence failure is only printed, and closing still continues.
        try {
            SettingHelper.storeRestorationBean(bean);
        } catch (BackingStoreException e) {
            e.printStackTrace();
        }
        // The frame is released last, after the values were read from components that still exist.
        super.dispose();
    }

    /*
     * (non-Javadoc)
     * 当新选择的插件的工具条初始化完毕，可以通知canvas画图的状态变化了
     * 主要是用来刷新canvas的页面，直到插件初始化完毕后再对canvas页面进行统一更新
     */
    public void firePluginStateReady() {
        // 通知插件改变状态事件的监听器发生相应改变
        BarcodePluginStateEvent event = new BarcodePluginStateEvent(getBarcodePlugin(), 1);
        // Unlike fireSelectionPluginListener, this event goes only to the canvas, with state code
        // 1.
        getCanvas().pluginStateChange(event);
    }

    /**
     * 当插件改变时，用来通知插件选择事件的监听器发生改变 (non-Javadoc) 遍历listeners中包含的所有监听器，向所有的监听器发送当前的barcodePlugin
     *
     * @param plugin - 一个 IBarcodePlugin 的实例
     */
    protected void fireSelectionPluginListener(IBarcodePlugin plugin) {
        // The plugin is stored before notifying, so a listener calling getBarcodePlugin sees the
        // new value. Null means no plugin.
        this.barcodePlugin = plugin;
        Iterator<SelectionPluginListener> iter = listeners.iterator(); // 获取当前listeners的迭代器
        while (iter.hasNext()) {    // 遍历整个列表
            iter.next().pluginSelection(plugin);  // 对每个监听器都进行插件更新
        }
    }

    /**
     * 获取当前选中的条码插件
     *
     * @return - 当前选中插件 IBarcodePlugin
     */
    public IBarcodePlugin getBarcodePlugin() {
        return barcodePlugin;
    }

    /**
     * 获取当前条码的树形结构 JTree
     *
     * @return - JTree
     */
    public JTree getBarcodeTree() {
        return jtree;
    }

    /**
     * 获取当前的条码树形节点 BarcodeTreeNode
     *
     * @return - BarcodeTreeNode
     */
    public BarcodeTreeNode getBarcodeTreeNode() {
        return barcodeTreeNode;
    }

    /**
     * 获取画布，如果当前画布为NULL，初始化一下
     *
     * @return - BarcodeCanvas
     */
    private BarcodeCanvas getCanvas() {
        // Created once on first use and then reused by every canvas accessor.
        if (canvas == null) {
            canvas = new BarcodeCanvas();
        }
        return canvas;
    }

    /**
     * 返回此视口的大小
     *
     * @return - 维度
     */
    public Dimension getCanvasExtentSize() {
        // The visible part of the scroll viewport, not the canvas's full size.
        return getSclCanvas().getViewport().getExtentSize();
    }

    /**
     * 获取画布的Graphics
     *
     * @return - Graphics
     */
    public Graphics getCanvasGraphics() {
        // JComponent.getGraphics returns null while the canvas is not displayable.
        return getCanvas().getGraphics();
    }

    /**
     * 获取当前画布缩放比例
     *
     * @return
     */
    public double getCanvasScale() {
        return getCanvas().getScale();
    }

    /**
     * 获取双击的文件名
     *
     * @return
     */
    public File getDouleClickFilePath() {
        return douleClickFilePath;
    }

    /**
     * 获取JMenubar，如果当前MenuBar为空，初始化一下
     *
     * @return - JMenubar
     */
    private JMenuBar getJmnbMainMenu() {
        if (jmnbMainMenu == null) {
            jmnbMainMenu = DefaultFrameworkActionFactory.getInstance().getMenuBar();
        }
        return jmnbMainMenu;
    }

    /**
     * 获取canvas的状态栏，如果当前状态栏为NULL，初始化一下
     *
     * @return - JPanel
     */
    private JPanel getJplStatusBar() {
        if (jplStatusBar == null) {
            jplStatusBar = new JPanel();
            jplStatusBar.setLayout(new BorderLayout());
            // The height is fixed at 20 pixels, and the width is taken from the panel's current
            // preferred size.
            jplStatusBar.setPreferredSize(new Dimension(jplStatusBar.getPreferredSize().width, 20));
            // initUIComponent adds the panel at SOUTH again. Swing moves a component rather than
            // duplicating it, so one copy remains.
            getContentPane().add(jplStatusBar, BorderLayout.SOUTH);

            // The trailing space separates the tip label from the message text.
            JLabel jlblTip = new JLabel(ApplicationContext.getMessage("barcode.mainwindow.statusbar.tip.text") + " ");
            jlblTip.setForeground(new Color(0, 0, 255));
            jplStatusBar.add(jlblTip, BorderLayout.WEST);
            jplStatusBar.add(getJtfMessage(), BorderLayout.CENTER);
        }
        return jplStatusBar;
    }

    /**
     * 获取分割面板，主要是用来分割树和画布之间的事件，如果当前分割面板为NULL，初始化一下
     *
     * @return - JSplitPane
     */
    private JSplitPane getJsppMain() {
        if (jsppMain == null) {
            // 设置一个水平分割的左右两个子面板
            jsppMain = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getJspTreePane(), getSclCanvas());
            // The divider starts 240 pixels from the left edge, giving that width to the tree.
            jsppMain.setDividerLocation(240);
        }
        return jsppMain;
    }

    /**
     * 获取条码树的面板 JscrollPane 即 左边条码树形结构的面板
     *
     * @return - JScrollPane
     */
    private JScrollPane getJspTreePane() {
        if (jspTreePane == null) {
            jspTreePane = new JScrollPane(getJtree());
        }
        return jspTreePane;
    }

    /**
     * 获取 消息框，如果当前消息框为空，初始化一下
     *
     * @return - JtextField
     */
    private JTextField getJtfMessage() {
        if (jtfMessage == null) {
            jtfMessage = new JTextField();
            jtfMessage.setEditable(false);
            jtfMessage.setBorder(null);
            jtfMessage.setOpaque(false);
            jtfMessage.setForeground(new Color(0, 0, 255));
        }
        return jtfMessage;
    }

    /**
     * 这个函数是用来获取当前树的JTree，如果JTree为空，则初始化一下
     *
     * @return - JTree
     */
    private JTree getJtree() {
        if (jtree == null) {
            jtree = new JTree();
            // The root is hidden, so its children appear as the top-level entries.
            jtree.setRootVisible(false);
            jtree.setCellRenderer(new BarcodeTreeRenderer());
        }
        return jtree;
    }

    /**
     * 在树中查找路径与 variationPath 相同的叶子节点，并将其选中、显示
     *
     * @param tree
     * @param variationPath
     */
    private void getNodeForOpenEPS(JTree tree, String variationPath) {
        // 获取当前的树形模型
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        // 获取根节点
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
        if (root.getChildCount() < 0) {
            return;
        }
        // 以深度优先的顺序遍历整棵树
        Enumeration<?> enums = root.depthFirstEnumeration();


        while (enums.hasMoreElements()) {
            TreeNode node = (TreeNode) enums.nextElement();
            // Builds the full path from the root to the node. With nodes A > B > C its string is
            // "[A, B, C]", the same form setVariationPath and dispose store.
            TreePath filePath = new TreePath(model.getPathToRoot(node));
            if (node.isLeaf() && filePath.toString().equals(variationPath)) {
                tree.makeVisible(filePath);
                // Clearing first makes setSelectionPath fire a change even when the same path was
                // already selected, so the plugin is activated again.
                // MainWindowHandle.valueChanged runs synchronously for each event.
                tree.clearSelection();
                tree.setSelectionPath(filePath);
                tree.scrollPathToVisible(filePath);
                break;
            }
        }
    }

    /**
     * 获取 画布的面板
     *
     * @return - JScrollPane
     */
    private JScrollPane getSclCanvas() {
        if (sclCanvas == null) {
            sclCanvas = new JScrollPane(getCanvas());
        }
        return sclCanvas;
    }

    /**
     * 获取当前选中的完整路径
     *
     * @return - TreePath
     */
    public TreePath getSelectionPath() {
        // Null when nothing is selected.
        return getJtree().getSelectionPath();
    }

    /**
     * 获取Toolbar
     *
     * @return
     */
    public JToolBar getToolbar() {
        if (toolbar == null) {
            toolbar = DefaultFrameworkActionFactory.getInstance().getToolBar();
            // The toolbar is fixed in the frame and cannot be dragged out.
            toolbar.setFloatable(false);
        }
        return toolbar;
    }

    /**
     * 获取MainWindow的事件处理类，如果为空，初始化一下
     *
     * @return - WindowHandle - 用来提供事件的类
     */
    private MainWindowHandle getWindowHandle() {
        if (windowHandle == null) {
            windowHandle = new MainWindowHandle(this);
        }
        return windowHandle;
    }

    /**
     * 初始化MAIN_WINDOW界面
     */
    private void initUIComponent() {
        // Menu, toolbar at the top, split pane in the center, status bar at the bottom.
        setJMenuBar(getJmnbMainMenu());
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getToolbar(), BorderLayout.NORTH);
        getContentPane().add(getJsppMain(), BorderLayout.CENTER);
        getContentPane().add(getJplStatusBar(), BorderLayout.SOUTH);
    }

    /**
     * 返回MainWindow系统当前就绪状态
     *
     * @return - boolean - 当前的就绪状态
     */
    public boolean isMainReady() {
        return mainReady;
    }

    /**
     * 获取工厂是否为null
     *
     * @return
     */
    public boolean isNullBarcodeFactory() {
        // True after destroy, or when the config builder supplied no factory.
        if (barcodeFactory == null) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前的选中模型是否为空
     *
     * @return
     */
    public boolean isSelectionEmpty() {
        return getJtree().isSelectionEmpty();
    }

    /**
     * 初始化与插件配置文件相关的操作
     *
     * @param configFile - 一个表示配置文件的 String 对象
     */
    private void readConfigFile(String configFile) {
        TreeModelBuilder.loadConfig(configFile);
        // On a parse failure only an error box is shown. Execution continues and installs whatever
        // factory and model the builder holds.
        if (!TreeModelBuilder.isLoaded()) {
            String msg = ApplicationContext.getMessage("barcode.config.file.parse.error.msg", configFile);
            MessageBoxUtils.error(this, msg);
        }
        this.barcodeFactory = TreeModelBuilder.getPluginFactory();
        getJtree().setModel(TreeModelBuilder.getTreeModel());
    }

    /**
     * 删除指定的工具条
     *
     * @param pluginToolBar
     */
    public void removePluginToolbar(JToolBar pluginToolBar) {
        this.getToolbar().remove(pluginToolBar);
        // Refreshes the toolbar so the removal shows on screen.
        this.getToolbar().updateUI();
    }

    /**
     * 从当前监听器列表中删除指定的 SelectionPluginListener
     *
     * @param l
     */
    public void removeSelectionPluginListener(SelectionPluginListener l) {
        listeners.remove(l);
    }

    public void repaintCanvas() {
        getCanvas().repaint();
    }

    /**
     * 更新树节点
     *
     * @param barcodeTreeNode
     */
    public void setBarcodeTreeNode(BarcodeTreeNode barcodeTreeNode) {
        this.barcodeTreeNode = barcodeTreeNode;
    }

    /*
    画布放大
     */
    public void viewMagUp() {
        // Zooming in and out is delegated to the canvas.
        getCanvas().viewMagUp();
    }

    /*
    画布缩小
     */
    public void vieMagDown() {
        getCanvas().viewMagDown();
    }

    public void updateTitle(String title) {
    }

    /**
     * 设置注册变量
     *
     * @param checker
     */
    public void setChecker(AuthProcesser checker) {
        this.checker = checker;
    }

    /**
     * 设置双击文件的文件名
     */
    public void setDouleClickFilePath(File douleClickFilePath) {
        this.douleClickFilePath = douleClickFilePath;
    }

    /**
     * 激活原始比例按钮的监听器
     */
    public void originalityScale() {
        getCanvas().setOriginalityScale();
    }

    /**
     * 激活画面适合窗口按钮的监听器
     */
    public void fittoWindowScale() {
        // Takes effect only while ApplicationContext's fit-to-window flag is on. valueChanged
        // turns the flag on when a plugin toolbar is installed.
        if (ApplicationContext.isFitToWindow()) {
            getCanvas().setFitToWindowScale();
        }
    }

    /**
     * 设置mainReady
     */
    public void setMainReady(boolean mainReady) {
        this.mainReady = mainReady;
    }

    /**
     * 设置主界面状态栏的消息
     *
     * @param msg - String 表示一个状态消息
     */
    public void setStatusMessage(String msg) {
        this.getJtfMessage().setText(msg);
    }

    /**
     * 恢复上次退出时的条码状态
     */
    public void openEpsFile() {
        // Deferred to the event dispatch thread queue, so it runs after the events already
        // pending, such as showing the window.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                doOpenEpsFile();
            }
        });
    }

    /**
     * 根据保存的恢复信息，重新打开临时EPS文件或恢复选中的条码及输入数据
     */
    private void doOpenEpsFile() {
        RestorationBean bean = ApplicationContext.RESTORATION;
        // After a successful save at close, the temp EPS file is reopened and the typed values are
        // not restored.
        if (bean.isGoodValue()) {
            doOpenEpsFile(new File(ApplicationContext.getQuitTempFile()));
            return;
        }

        // Selecting the saved path activates that plugin synchronously through valueChanged. If no
        // leaf matches, the current plugin is whatever was there before, possibly null.
        getNodeForOpenEPS(getBarcodeTree(), bean.getSymbolPath());

        IBarcodePlugin plugin = getBarcodePlugin();
        if (plugin == null) {
            return;
        }
        // The second and third fields are filled before the main field, so focus and the caret end
        // up in the main field.
        if (plugin.getJftfSecondData() != null) {
            plugin.getJftfSecondData().setText(bean.getSecondValue());
        }
        if (plugin.getJftfThirdData() != null) {
            plugin.getJftfThirdData().setText(bean.getThirdValue());
        }
        if (plugin.getJftfMainData() != null) {
            plugin.getJftfMainData().setText(bean.getFirstValue());
            // The font bean's text is kept equal to the restored main value.
            plugin.getBarcodeContext().getFontBean().setText(bean.getFirstValue());
            plugin.getJftfMainData().requestFocusInWindow();
            plugin.getJftfMainData().setCaretPosition(plugin.getJftfMainData().getText().length());
        }
    }

    /**
     * 打开指定的EPS文件
     */
    private void doOpenEpsFile(File filepath) {
        // A missing path or a directory is ignored without any message.
        if (filepath == null || !(filepath.exists() && filepath.isFile())) {
            return;
        }
        EPSFileHeadReader headReader = null;
        try {
            headReader = new EPSFileHeadReader(filepath);
        } catch (IOException e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
            return;
        }
        // Both header entries are required, and a file lacking either is ignored silently.
        String variationPath = headReader.getHeaderString("Variation Path");
        if (variationPath == null) {
            // 对象不合法
            return;
        }

        String creator = headReader.getHeaderString("Creator");
        if (creator == null) {
            // 非本软件生成文件
            return;
        }
        // Selecting the node activates its plugin first, so the header is applied to that plugin.
        // Any failure, including no plugin being current, is only logged.
        getNodeForOpenEPS(getBarcodeTree(), variationPath);
        try {
            getBarcodePlugin().loadFromEPSHeader(headReader);
        } catch (Exception e) {
            ApplicationContext.getBarcodeLogger().error(e.getMessage(), e);
        }
    }

    /**
     * 在事件分发线程中打开指定的EPS文件
     */
    public void openEpsFile(final File filepath) {
        // The parameter is final so the anonymous Runnable can use it when it runs later on the
        // event thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                doOpenEpsFile(filepath);
            }
        });
    }

    /**
     * 显示MainWindow
     */
    public void showWindow() {
        // Splash listeners are notified just before the frame becomes visible.
        fireSplashStateChange();
        this.setVisible(true);
    }
}
