package com.garroto.ui.global
