/*
 * A modal search dialog that finds nodes in the main window's barcode tree whose labels match a
 * typed keyword, then expands, selects and scrolls to one match per OK press. The inner
 * ContentBean holds the shared search state: the tree references, the direction and match options,
 * the keyword, the list of matches and a cursor into it. Typing calls keywordsChanged, which arms
 * a fresh search, and OK runs fireSearch. The first press after a keyword change collects all
 * matches and shows the first or last one. Later presses step the cursor in the current direction
 * until it runs off either end.
 */
package com.bc.framework.ui.dialog;

import com.bc.framework.ApplicationContext;
import com.bc.framework.utilities.MessageBoxUtils;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class SearchBarcodeDialog extends JDialog {

	private static final long		serialVersionUID	= -6443304372785295070L;
	/**
	 * Holds the three option panels in a four-row grid, while the button row sits in the dialog's
	 * south region.
	 */
	private final JPanel			contentPanel		= new JPanel();
	private JTextField				tfKeywords;
	private JButton					cancelButton;
	private JButton					okButton;
	
	/**
	 * Makes the two direction radios exclusive, so switching direction fires a DESELECTED event on
	 * one and a SELECTED event on the other.
	 */
	private final ButtonGroup		buttonGroup			= new ButtonGroup();

	/**
	 * Single state holder read and written by the listeners, fireSearch, showNode and doUnShowAll.
	 */
	private final ContentBean		contentBean			= new ContentBean();
	private final Action			okAction			= new OkAction();
	private final Action			cancelAction		= new CancelAction();

	/**
	 * Both messages are looked up once, when the instance is built, before the constructor body
	 * runs.
	 */
	private final String			NOT_FOUND_NODE_ERROR_MESSAGE = 
			ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.NotFound");
	
	private final String			NO_NEXT_ERROR_MESSAGE= 
			ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.NoNextNode");

	/**
	 * 初始化内容BEAN。
	 */
	private void initContentBean() {
		// Without a main window the bean keeps a null tree, and fireSearch and showNode then
		// return without doing anything.
		if (null == ApplicationContext.getMainWindow()) {
			return;
		}
		this.contentBean.initBarcodeTree(ApplicationContext.getMainWindow().getBarcodeTree());
	}
	
	/**
	 * Create the dialog.
	 */
	public SearchBarcodeDialog() {
		// The main window is the owner, so the modal dialog blocks it while the user searches.
		super(ApplicationContext.getMainWindow());
		initContentBean();
		setModal(true);
		setTitle(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.Title"));
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		setBounds(100, 100, 342, 260);
		getContentPane().setLayout(new BorderLayout());
		this.contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(this.contentPanel, BorderLayout.CENTER);
		GridBagLayout gbl_contentPanel = new GridBagLayout();
		// The fourth row's weight of 1.0 takes all extra height, which keeps rows 0 to 2 packed at
		// the top; the trailing Double.MIN_VALUE entries are end markers.
		gbl_contentPanel.columnWidths = new int[] {0,0};
		gbl_contentPanel.rowHeights = new int[] {0,0,0,0,0};
		gbl_contentPanel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
		gbl_contentPanel.rowWeights = new double[]{0.0, 0.0, 0.0,1.0, Double.MIN_VALUE};
		this.contentPanel.setLayout(gbl_contentPanel);
		{
			JPanel panel = new JPanel();
			panel.setBorder(
					new TitledBorder(
							null, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.jlabFindTreeNode"), 
							TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.insets = new Insets(0, 0, 5, 0);
			gbc_panel.fill = GridBagConstraints.BOTH;
			gbc_panel.gridx = 0;
			gbc_panel.gridy = 0;
			this.contentPanel.add(panel, gbc_panel);
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWidths = new int[] {0,0};
			gbl_panel.rowHeights = new int[] {0,0};
			gbl_panel.columnWeights = new double[]{1.0, Double.MIN_VALUE};
			gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
			{
				this.tfKeywords = new JTextField();
				// Every insert, remove or attribute change in the text field goes through
				// keywordsChanged.
				this.tfKeywords.getDocument().addDocumentListener(new KeywordsDocumentListener());
				GridBagConstraints gbc_tfKeywords = new GridBagConstraints();
				gbc_tfKeywords.fill = GridBagConstraints.HORIZONTAL;
				gbc_tfKeywords.gridx = 0;
				gbc_tfKeywords.gridy = 0;
				panel.add(this.tfKeywords, gbc_tfKeywords);
				this.tfKeywords.setColumns(10);
			}
		}
		{
			JPanel panel = new JPanel();
			panel.setBorder(
					new TitledBorder(
							null, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.directions"), 
							TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.insets = new Insets(0, 0, 5, 0);
			gbc_panel.fill = GridBagConstraints.BOTH;
			gbc_panel.gridx = 0;
			gbc_panel.gridy = 1;
			this.contentPanel.add(panel, gbc_panel);
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWidths = new int[] {0,0,0};
			gbl_panel.rowHeights = new int[] {0,0};
			gbl_panel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
			{
				JRadioButton rdbtnForward = 
						new JRadioButton(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.forward"));
				// Sets forwad to true exactly when this radio becomes selected.
				rdbtnForward.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent arg0) {
						SearchBarcodeDialog.this.contentBean.setForwad(arg0.getStateChange() == ItemEvent.SELECTED);
					}
				});
				// The listener is added before this call, so the selection event runs it and the
				// bean starts with forwad set to true.
				rdbtnForward.setSelected(true);
				this.buttonGroup.add(rdbtnForward);
				GridBagConstraints gbc_rdbtnForward = new GridBagConstraints();
				gbc_rdbtnForward.anchor = GridBagConstraints.WEST;
				gbc_rdbtnForward.insets = new Insets(0, 0, 0, 5);
				gbc_rdbtnForward.gridx = 0;
				gbc_rdbtnForward.gridy = 0;
				panel.add(rdbtnForward, gbc_rdbtnForward);				
			}
			{
				JRadioButton rdbtnBackward = 
						new JRadioButton(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.backward"));
				rdbtnBackward.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent arg0) {
						// Mirrors the forward listener: forwad becomes false when this radio is
						// selected and true when it is deselected, so either listener alone keeps
						// the flag right.
						SearchBarcodeDialog.this.contentBean.setForwad(arg0.getStateChange() == ItemEvent.DESELECTED);
					}
				});							
				this.buttonGroup.add(rdbtnBackward);
				GridBagConstraints gbc_rdbtnBackward = new GridBagConstraints();
				gbc_rdbtnBackward.anchor = GridBagConstraints.WEST;
				gbc_rdbtnBackward.gridx = 1;
				gbc_rdbtnBackward.gridy = 0;
				panel.add(rdbtnBackward, gbc_rdbtnBackward);				
			}
		}
		{
			JPanel panel = new JPanel();
			panel.setBorder(
					new TitledBorder(
							null, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.options"), 
							TitledBorder.LEADING, TitledBorder.TOP, null, null));
			GridBagConstraints gbc_panel = new GridBagConstraints();
			gbc_panel.insets = new Insets(0, 0, 5, 0);
			gbc_panel.fill = GridBagConstraints.BOTH;
			gbc_panel.gridx = 0;
			gbc_panel.gridy = 2;
			this.contentPanel.add(panel, gbc_panel);
			GridBagLayout gbl_panel = new GridBagLayout();
			gbl_panel.columnWidths = new int[] {0,0,0};
			gbl_panel.rowHeights = new int[] {0,0};
			gbl_panel.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE};
			gbl_panel.rowWeights = new double[]{0.0, Double.MIN_VALUE};
			panel.setLayout(gbl_panel);
			{
				JCheckBox chckbxFuzzy = 
						new JCheckBox(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.fuzzySearch"));
				// The bean's fuzzy flag starts true; setting the box before adding the listener
				// keeps the two in step without firing the listener.
				chckbxFuzzy.setSelected(this.contentBean.isFuzzy());
				chckbxFuzzy.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent arg0) {
						SearchBarcodeDialog.this.contentBean.setFuzzy(arg0.getStateChange() == ItemEvent.SELECTED);	
					}
				});
				GridBagConstraints gbc_chckbxFuzzy = new GridBagConstraints();
				gbc_chckbxFuzzy.insets = new Insets(0, 0, 0, 5);
				gbc_chckbxFuzzy.gridx = 0;
				gbc_chckbxFuzzy.gridy = 0;
				panel.add(chckbxFuzzy, gbc_chckbxFuzzy);				
			}
			{
				JCheckBox chckbxCaseSensitive = 
						new JCheckBox(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.jchkCase"));
				// Both the box and the bean's caseSensitive flag start false, so no initial sync
				// is needed.
				chckbxCaseSensitive.addItemListener(new ItemListener() {
					public void itemStateChanged(ItemEvent arg0) {
						SearchBarcodeDialog.this.contentBean.setCaseSensitive(arg0.getStateChange() == ItemEvent.SELECTED);						
					}
				});
				GridBagConstraints gbc_chckbxCaseSensitive = new GridBagConstraints();
				gbc_chckbxCaseSensitive.gridx = 1;
				gbc_chckbxCaseSensitive.gridy = 0;
				panel.add(chckbxCaseSensitive, gbc_chckbxCaseSensitive);				
			}
		}
		{
			JPanel buttonPane = new JPanel();
			buttonPane.setLayout(new FlowLayout(FlowLayout.RIGHT));
			getContentPane().add(buttonPane, BorderLayout.SOUTH);
			{
				this.okButton = new JButton("OK");
				// setAction replaces the "OK" text with the action's localized NAME; fireSearch
				// later changes the text between OK and next without touching the action.
				this.okButton.setAction(this.okAction);
				this.okButton.setActionCommand("OK");
				buttonPane.add(this.okButton);
				// Pressing Enter anywhere in the dialog, including the keyword field, triggers
				// fireSearch.
				getRootPane().setDefaultButton(this.okButton);
			}
			{
				this.cancelButton = new JButton(this.cancelAction);
				// Both the action and this listener dispose the dialog; a second dispose on an
				// already disposed window has no further effect.
				this.cancelButton.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent arg0) {
						SearchBarcodeDialog.this.dispose();
					}
				});
				this.cancelButton.setActionCommand("Cancel");
				buttonPane.add(this.cancelButton);
			}
		}
	}

	/**
	 * 执行搜索。
	 */
	private void fireSearch() {
		// The order of checks is tree present, then keyword non-empty, then new search versus
		// stepping.
		if (null == this.contentBean.getBarcodeTree()) {
			return;
		}
		// Keywords are trimmed in keywordsChanged, so a field holding only spaces also reaches
		// this error.
		if (null == this.contentBean.getKeywords() || 0 == this.contentBean.getKeywords().length()) {
			final String error = ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.jbtnOKErrorMessage");
			MessageBoxUtils.error(this, error);
			return;
		}
		// first is true only after a keyword edit or a not-found result, so this branch collects
		// matches anew.
		if (this.contentBean.isFirst()) {
			this.contentBean.setFirst(false);
			// Remembers which keyword produced the current match list; keywordsChanged compares
			// against it to decide whether an edit needs a new search.
			this.contentBean.setCurrentNode(this.contentBean.getKeywords());
			this.contentBean.initSearchContext();
			// With zero matches the flag is set back to true, so pressing OK again repeats the
			// full search rather than stepping an empty list.
			if (this.contentBean.getNodesCount() < 1) {
				this.contentBean.setFirst(true);
				MessageBoxUtils.message(this, this.NOT_FOUND_NODE_ERROR_MESSAGE);
				this.okButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.OK"));
				return;
			}
			// With exactly one match the text stays OK; the next press then finds no neighbour and
			// shows the no-next message.
			if (this.contentBean.getNodesCount() > 1) {
				this.okButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.nextOne"));
			}
			// For example, with matches [Y, X], forward shows Y and leaves the cursor at 0, while
			// backward shows X and leaves it at 1.
			if (this.contentBean.isForwad()) {
				showNode(this.contentBean.getFirstNode());
			} else {
				showNode(this.contentBean.getLastNode());
			}
		} else {
			// This branch uses whatever direction is selected now, so switching the radio
			// mid-cycle walks back from the current match. Option checkboxes only take effect on
			// the next fresh search.
			final TreeNode treeNode = this.contentBean.getNextNode();
			if (null == treeNode) {
				MessageBoxUtils.message(this, this.NO_NEXT_ERROR_MESSAGE);
				return;
			}
			showNode(treeNode);
		}
	}

	/**
	 * 展开并选中特定的树节点。
	 * @param fatherNode TreeNode 
	 */
	private void showNode(final TreeNode fatherNode) {
		if (null == this.contentBean.getBarcodeTree()) {
			return;
		}
		// Collapses everything below the root first, so only the path to the chosen node stays
		// open afterwards.
		doUnShowAll(this.contentBean.getTreeRoot());
		//展开
		final TreePath treePath = new TreePath(this.contentBean.getTreeModel().getPathToRoot(fatherNode));
		// makeVisible expands every ancestor of the node but not the node itself.
		this.contentBean.getBarcodeTree().makeVisible(treePath);
		//选中该节点
		this.contentBean.getBarcodeTree().clearSelection();
		this.contentBean.getBarcodeTree().setSelectionPath(treePath);
		this.contentBean.getBarcodeTree().scrollPathToVisible(treePath);
	}
	
	/**
	 * Walks the subtree depth first and collapses each node that has children, except the root,
	 * after its descendants have been handled. Leaf children are skipped because they have nothing
	 * to collapse.
	 */
	private void doUnShowAll(final TreeNode node) {
		if (0 == node.getChildCount()) {
			return;
		}
		TreeNode oneNode = null;
		final Enumeration<? extends TreeNode> e = node.children();
		while (e.hasMoreElements()) {
			oneNode = e.nextElement();
			if (oneNode.isLeaf()) {
				continue;
			}
			doUnShowAll(oneNode);
		}
		// After the loop oneNode is the last child, so the parent of its path is the path of node
		// itself; this is how the method gets the TreePath of node.
		final TreePath treePath = new TreePath(this.contentBean.getTreeModel().getPathToRoot(oneNode));
		final TreePath parentTreePath = treePath.getParentPath();
		// The root's path is excluded so the top level stays expanded and the tree is not folded
		// into a single row.
		if (!parentTreePath.equals(new TreePath(this.contentBean.getTreeModel().getPathToRoot(this.contentBean.getTreeRoot())))) {
			// This collapse goes through the main window's tree getter rather than the bean's
			// field.
			ApplicationContext.getMainWindow().getBarcodeTree().collapsePath(parentTreePath);
		}
	}

	
	/**
	 * key增加、减少或者其他处理逻辑。
	 */
	private void keywordsChanged() {
		// Surrounding spaces are dropped, so " A1 " and "A1" are treated as the same keyword.
		final String keywords = this.tfKeywords.getText().trim();
		this.contentBean.setKeywords(keywords);
		// If the edited text ends up equal to the keyword of the last search, the match list and
		// cursor are kept and OK continues stepping.
		if (null != this.contentBean.getCurrentNode() && this.contentBean.getCurrentNode().equals(keywords)) {
			this.okButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.nextOne"));
			return;
		}
		// Any other text arms a fresh search on the next OK press.
		this.contentBean.setFirst(true);
		this.okButton.setText(ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.OK"));
	}
	
	//过滤监听器，监听关键字文本框的变化
	private class KeywordsDocumentListener implements DocumentListener {

		/**
		 * All three callbacks do the same thing because any kind of document change can alter the
		 * keyword.
		 */
		public void changedUpdate(final DocumentEvent arg0) {
			keywordsChanged();
		}

		public void insertUpdate(final DocumentEvent arg0) {
			keywordsChanged();
		}

		public void removeUpdate(final DocumentEvent arg0) {
			keywordsChanged();
		}		
	}
	
	/**
	 * Keeps the search settings, the tree references and the ordered match list with its cursor
	 * between OK presses.
	 */
	private class ContentBean {
		private boolean							forwad;
		/**
		 * Starts false; keywordsChanged sets it to true on the first edit, before any search can
		 * run.
		 */
		private boolean							first;
		private boolean							fuzzy				= true;
		private boolean							caseSensitive;
		private String							keywords;
		private String							currentNode;
		/**
		 * Index into allSearchedNode of the node shown last; it is changed only when getNodeById
		 * gets an index that is in range.
		 */
		private int								nodeIndex;
		private JTree 							barcodeTree;
		private DefaultTreeModel 				treeModel;
		private DefaultMutableTreeNode 			treeRoot;
		private final Vector<TreeNode>			allSearchedNode		= new Vector<TreeNode>();
		
		public void initBarcodeTree(final JTree barcodeTree) {
			if (null == barcodeTree) {
				return;
			}
			this.barcodeTree = barcodeTree;
			// The casts assume the tree uses a DefaultTreeModel whose root is a
			// DefaultMutableTreeNode; any other model would throw ClassCastException here.
			this.treeModel = (DefaultTreeModel) barcodeTree.getModel();
			this.treeRoot = (DefaultMutableTreeNode) this.treeModel.getRoot();
		}
		
		public void initSearchContext() {
			this.allSearchedNode.clear();
			fecthAllNodes(getTreeRoot());
			// getFirstNode and getLastNode overwrite this start value straight away, as fireSearch
			// calls one of them after this method.
			this.nodeIndex = isForwad() ? -1 : this.allSearchedNode.size();
		}
		
		/**
		 * Collects matches in post-order: each child's descendants are added before the child, and
		 * the root itself is never tested. For example, with root > X "Box a12" > Y "A120", a
		 * fuzzy case-insensitive search for "a12" yields [Y, X].
		 */
		private void fecthAllNodes(final TreeNode node) {
			if (0 == node.getChildCount()) {
				return;
			}
			Enumeration<? extends TreeNode> e = node.children();
			while (e.hasMoreElements()) {
				final TreeNode oneNode = e.nextElement();
				fecthAllNodes(oneNode);
				// Case sensitivity and fuzziness pick one of four tests: contains or equals,
				// applied either to the raw labels or to both strings upper-cased.
				if (isCaseSensitive()) {
					if (isFuzzy()) {
						if (oneNode.toString().contains(SearchBarcodeDialog.this.contentBean.getKeywords())) {
							this.allSearchedNode.addElement(oneNode);
						}						
					} else {
						if (oneNode.toString().equals(SearchBarcodeDialog.this.contentBean.getKeywords())) {
							this.allSearchedNode.addElement(oneNode);
						}						
					}
				} else {
					if (isFuzzy()) {
						if (oneNode.toString().toUpperCase().contains(SearchBarcodeDialog.this.contentBean.getKeywords().toUpperCase())) {
							this.allSearchedNode.addElement(oneNode);
						}						
					} else {
						if (oneNode.toString().toUpperCase().equals(SearchBarcodeDialog.this.contentBean.getKeywords().toUpperCase())) {
							this.allSearchedNode.addElement(oneNode);
						}						
					}
				}
			}
		}
		
		public String getCurrentNode() {
			return currentNode;
		}

		public void setCurrentNode(String currentNode) {
			this.currentNode = currentNode;
		}

		public DefaultMutableTreeNode getTreeRoot() {
			return treeRoot;
		}

		public JTree getBarcodeTree() {
			return barcodeTree;
		}

		public DefaultTreeModel getTreeModel() {
			return treeModel;
		}

		public boolean isFuzzy() {
			return fuzzy;
		}
		public void setFuzzy(boolean fuzzy) {
			this.fuzzy = fuzzy;
		}

		public boolean isCaseSensitive() {
			return caseSensitive;
		}

		public void setCaseSensitive(boolean caseSensitive) {
			this.caseSensitive = caseSensitive;
		}


		public boolean isForwad() {
			return forwad;
		}

		public void setForwad(boolean forwad) {
			this.forwad = forwad;
		}

		public boolean isFirst() {
			return first;
		}

		public void setFirst(boolean first) {
			this.first = first;
		}

		public String getKeywords() {
			return keywords;
		}

		public void setKeywords(String keywords) {
			this.keywords = keywords;
		}
		
		public int getNodesCount() {
			return this.allSearchedNode.size();
		}
		
		/**
		 * Returns null for an index outside the list and leaves nodeIndex unchanged, so once the
		 * end is reached every further press repeats the no-next message.
		 */
		public TreeNode getNodeById(int index) {
			TreeNode treeNode = null;
			if (index >= 0 && index < this.allSearchedNode.size()) {
				this.nodeIndex = index;
				treeNode = this.allSearchedNode.get(index);
			}
			return treeNode;
		}
		
		public TreeNode getFirstNode() {
			return this.getNodeById(0);
		}
		
		public TreeNode getLastNode() {
			return this.getNodeById(this.allSearchedNode.size() - 1);
		}
		
		/**
		 * Moves one step from the last shown match, for example from index 1 to 2 going forward;
		 * with two matches 2 is out of range and null comes back.
		 */
		public TreeNode getNextNode() {
			int index = this.nodeIndex;
			if (isForwad()) {
				index++;
			} else {
				index--;
			}
			return this.getNodeById(index);
		}
		
	}
	
    private class OkAction extends AbstractAction {
    	private static final long serialVersionUID = 6905984922065341796L;

		public OkAction() {
    		// Shares its localized name with the OK text that fireSearch and keywordsChanged
    		// restore.
    		putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.OK"));
    		putValue(SHORT_DESCRIPTION, "Some short description");
        }

        public void actionPerformed(ActionEvent e) {
            fireSearch();
        }
    }
	    
	private class CancelAction extends AbstractAction {
		private static final long serialVersionUID = -8137338401816460200L;

		public CancelAction() {
    		putValue(NAME, ApplicationContext.getMessage("com.bc.framework.ui.SearchTreeNodeDialog.Cancel"));
    		putValue(SHORT_DESCRIPTION, "Some short description");
        }

        public void actionPerformed(ActionEvent e) {
            // Closes and releases the dialog; DISPOSE_ON_CLOSE gives the window close button the
            // same result.
            dispose();
        }
    }

}
