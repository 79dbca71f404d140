/* placeholder: replaced by the native stand-in of oezrtmplivepush */
